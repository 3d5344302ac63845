/*
 * Shows HTML fetched from the server in a WebView instead of opening a page URL. enterActivity
 * packs a title and a WebViewNoUrlParamsBean into the intent, and init reads them back, sets up
 * the WebView, the RxBus registration and the JS bridge, and then lets getData pick a request by
 * the bean's type. The returned text goes through H5Url.getHtmlData and is loaded as an HTML
 * string. A JSBridgeBean event opens the share sheet, a ShareSuccessBean event opens
 * ShareSuccessActivity, and onDestroy unregisters from the bus.
 */
package com.fenrotro.android.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.HomeworkReportBean;
import com.fenrotro.android.bean.JSBridgeBean;
import com.fenrotro.android.bean.ShareSuccessBean;
import com.fenrotro.android.bean.WebViewNoUrlParamsBean;
import com.fenrotro.android.bean.requestBean.ClassHomeworkDetailsRequest;
import com.fenrotro.android.bean.requestBean.ClassHomeworkRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.rxbus.RxBus;
import com.fenrotro.android.utils.MyJavascriptInterface;
import com.fenrotro.android.rxbus.Subscribe;
import com.fenrotro.android.rxbus.ThreadMode;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.H5Url;
import com.fenrotro.android.utils.WxShareUtils;
import com.fenrotro.android.view.dialog.ShareBottomDialog;
import com.fenrotro.android.widgets.TitleBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebViewNoUrlActivity extends BaseActivity {
    private String title;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.wv_news_detail)
    WebView wv_ad;
    /**
     * Its type selects the request and its id is sent with it; it must be non-null, since getData
     * reads data.type.
     */
    private WebViewNoUrlParamsBean data;
    /**
     * Values of data.type that getData handles; any other type sends no request and leaves the
     * page blank.
     */
    public static final int CLASSROOM_ASSESSMENT=1281;//课堂评估
    public static final int HOMEWORK_REPORT=1282;//作业报告

    /**
     * Starts this screen; data is put as an extra and read back with getSerializable, so its class
     * must stay Serializable.
     */
    public static void enterActivity(FragmentActivity activity,String title,WebViewNoUrlParamsBean data) {
        Intent intent=new Intent(activity, WebViewNoUrlActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        activity.startActivity(intent);
    }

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
        title =  getIntent().getExtras().getString("title");
        data=(WebViewNoUrlParamsBean)getIntent().getExtras().getSerializable("data");
        wv_ad.setWebViewClient(new CustomWebViewClient());
        titleBar.setTitle(title);
        wv_ad.addJavascriptInterface(new MyJavascriptInterface(this), "buluJSBridgeObject");
        // Called last, after the web view, client and bridge are ready, because the response is
        // loaded into wv_ad.
        getData();


    }

    /**
     * JavaScript and DOM storage on, the page fitted to the screen width, pinch zoom without
     * buttons, and text zoom fixed at 100 percent.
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
         * Returns true on every path. With no page URL to compare, only the suffix test keeps a
         * link here; the leading "." matches that domain and its subdomains but not a host that
         * merely ends in the same letters. A URL without a host takes the external branch.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the app's own pages (webapp.example) stay here with the JS bridge; any other
            // site opens outside the app.
            String host = Uri.parse(url).getHost();
            if (host != null && ("." + host).endsWith(".webapp.example")) {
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
        startActivity(new Intent(WebViewNoUrlActivity.this,ShareSuccessActivity.class));
    }

    /**
     * Unregisters before the base cleanup so bus events stop reaching the destroyed activity.
     */
    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The chosen item selects the WeChat scene, chat session or timeline, for the same image path.
     */
    private void share(String path) {
        new ShareBottomDialog.Builder()
                .onCallBack(new ShareBottomDialog.OnChooseItemListener() {
                    @Override
                    public void onWeChatSession() {
                        WxShareUtils.sharePic(WebViewNoUrlActivity.this,SendMessageToWX.Req.WXSceneSession,path);
                    }

                    @Override
                    public void onWeChatTimeLine() {
                        WxShareUtils.sharePic(WebViewNoUrlActivity.this,SendMessageToWX.Req.WXSceneTimeline,path);

                    }
                })
                .builder(this).show();
    }
    /**
     * Dispatches on data.type: 1281 loads the classroom assessment and 1282 the homework report;
     * other values do nothing.
     */
    private void getData() {
        switch (data.type){
            case CLASSROOM_ASSESSMENT:
                getClassroomAssessment();
                break;
            case HOMEWORK_REPORT:
                getHomeworkReport();
                break;
        }
    }

    /**
     * Shows the loader, sends data.id and loads the returned string as HTML; onFinish hides the
     * loader shown here.
     */
    private void getClassroomAssessment() {
        AppLoader.showLoading(this);
        ClassHomeworkDetailsRequest request = new ClassHomeworkDetailsRequest();
      request.id  =  data.id;
        addSubscribe(RetrofitServiceManager.getInstance().api().getTeacherSuggestion(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<String>(this) {
                    @Override
                    protected void onSuccess(String bean) {
                        // With a null base URL the loaded content gets about:blank as its base.
                        wv_ad.loadDataWithBaseURL(null, H5Url.getHtmlData(bean), "text/html", "utf-8", null);
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }
    /**
     * Same flow as getClassroomAssessment, but for the homework report, and only its
     * teacherCommentText field is shown.
     */
    private void getHomeworkReport() {
        AppLoader.showLoading(this);
        ClassHomeworkRequest request = new ClassHomeworkRequest();
        request.id = data.id;
        addSubscribe(RetrofitServiceManager.getInstance().api().getHomeworkReport(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<HomeworkReportBean>(this) {
                    @Override
                    protected void onSuccess(HomeworkReportBean bean) {
                        wv_ad.loadDataWithBaseURL(null, H5Url.getHtmlData(bean.teacherCommentText), "text/html", "utf-8", null);
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

}
