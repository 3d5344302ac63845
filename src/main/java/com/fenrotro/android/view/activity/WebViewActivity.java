/*
 * Shows a web page whose URL and title arrive as intent extras, with JavaScript and a JS bridge
 * object enabled. init registers the activity on RxBus and onDestroy unregisters it; while
 * registered, a JSBridgeBean event opens a share sheet for its image path and a ShareSuccessBean
 * event opens ShareSuccessActivity. CustomWebViewClient decides for each navigation whether it
 * stays in this WebView or goes to another app.
 */
package com.fenrotro.android.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.JSBridgeBean;
import com.fenrotro.android.bean.ShareSuccessBean;
import com.fenrotro.android.rxbus.RxBus;
import com.fenrotro.android.rxbus.Subscribe;
import com.fenrotro.android.rxbus.ThreadMode;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.MyJavascriptInterface;
import com.fenrotro.android.utils.WxShareUtils;
import com.fenrotro.android.view.dialog.ShareBottomDialog;
import com.fenrotro.android.widgets.TitleBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * The page opened at start; the navigation rule compares link hosts against its host.
 */
public class WebViewActivity extends BaseActivity { private String url;
    private String title;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.wv_news_detail)
    WebView wv_ad;

    @Override
    protected void init() {
        super.init();
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        RxBus.getDefault().register(this);
        initWebView();
        // The intent must carry extras, since both values are read from getExtras() without a
        // check.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");
        // The client is set before loadUrl so redirects from the first load already follow the
        // host rule.
        wv_ad.setWebViewClient(new CustomWebViewClient());
        LogUtils.e("=====url:",url);
        wv_ad.loadUrl(url);
        titleBar.setTitle(title);
        // Pages reach MyJavascriptInterface under the name buluJSBridgeObject.
        wv_ad.addJavascriptInterface(new MyJavascriptInterface(this), "buluJSBridgeObject");

    }

    /**
     * Wide viewport with overview mode fits the page to the screen width; pinch zoom is on with
     * its buttons hidden, and text zoom is held at 100 percent.
     */
    private void initWebView() {
        wv_ad.getSettings().setJavaScriptEnabled(true);
        wv_ad.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_ad.getSettings().setDomStorageEnabled(true);
        wv_ad.getSettings().setDatabaseEnabled(true);
        wv_ad.getSettings().setAppCacheEnabled(true);
        wv_ad.getSettings().setDefaultTextEncodingName("utf-8");
        wv_ad.getSettings().setUseWideViewPort(true);
        wv_ad.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv_ad.getSettings().setLoadWithOverviewMode(true);
        wv_ad.getSettings().setBuiltInZoomControls(true);
        wv_ad.getSettings().setSupportZoom(true);
        wv_ad.getSettings().setDisplayZoomControls(false);
        wv_ad.getSettings().setTextZoom(100);
        wv_ad.getSettings().setGeolocationEnabled(true);
        //允许加载网络图片
        wv_ad.getSettings().setBlockNetworkImage(false);
    }
    @Override
    public int onLayout() {
        return R.layout.activity_web_view;
    }

    private class CustomWebViewClient extends WebViewClient {
        /**
         * Returns true on every path, so the WebView never follows a link by itself. The host is
         * compared with the host of the url field, the first page, not this link. The leading "."
         * makes the suffix test match that domain and its subdomains, but not a host that only
         * ends in the same letters. A URL without a host takes the external branch.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the app's own pages (the opened page's site, webapp.example) stay here with the
            // JS bridge; any other site opens outside the app.
            String host = Uri.parse(url).getHost();
            if (host != null && (host.equals(Uri.parse(WebViewActivity.this.url).getHost()) || ("." + host).endsWith(".webapp.example"))) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No app here opens it; the page stays as it is.
            }
            return true;
        }
    }


    /**
     * Runs on the main thread for each JSBridgeBean posted while registered; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void JsBridgeHandler(JSBridgeBean bean) {
        if(bean!=null){
            share(bean.imgPath);
        }
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(ShareSuccessBean bean) {
        startActivity(new Intent(WebViewActivity.this,ShareSuccessActivity.class));
    }

    /**
     * Unregisters before the base cleanup so no bus event reaches the activity after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The chosen item picks the WeChat scene, a chat session or the timeline, for the same image
     * path.
     */
    private void share(String path) {
        new ShareBottomDialog.Builder()
                .onCallBack(new ShareBottomDialog.OnChooseItemListener() {
                    @Override
                    public void onWeChatSession() {
                        WxShareUtils.sharePic(WebViewActivity.this,SendMessageToWX.Req.WXSceneSession,path);
                    }

                    @Override
                    public void onWeChatTimeLine() {
                        WxShareUtils.sharePic(WebViewActivity.this,SendMessageToWX.Req.WXSceneTimeline,path);
                    }
                })
                .builder(this).show();
    }
}
