/*
 * Shows HTML content passed in a WebViewNoUrlParamsBean instead of loading a page by URL. The bean
 * travels in the fragment arguments. init reads it back, configures the WebView, then calls
 * getData, which picks how to render it from the bean's type. For NORMAL_P_TAG, dataP goes through
 * H5Url.getHtmlData and is loaded with no base URL. CustomWebViewClient keeps links containing
 * h5.example inside the same WebView.
 */
package com.fenrotro.android.view.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.bean.WebViewNoUrlParamsBean;
import com.fenrotro.android.utils.H5Url;

public class WebViewNoUrlFragment extends BaseFragment {

    @BindView(R.id.wv_news_detail)
    WebView wv_ad;

    /**
     * The type code matched in getData; a bean with any other type leaves the WebView empty.
     */
    public static final int NORMAL_P_TAG = 1025;


    private WebViewNoUrlParamsBean data;

    public static WebViewNoUrlFragment newInstance(WebViewNoUrlParamsBean paramsBean) {
        return new WebViewNoUrlFragment(paramsBean);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_program_html;
    }


    /**
     * Lets the framework rebuild the fragment; on recreation its arguments come back from saved
     * state.
     */
    public WebViewNoUrlFragment() {
    }

    /**
     * data must be non-null, because getData reads data.type without a check. It is kept in the
     * arguments, so a fragment the system recreates shows it again.
     */
    public WebViewNoUrlFragment(WebViewNoUrlParamsBean data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        setArguments(args);
    }

    @Override
    protected void init() {
        super.init();
        // Read before getData, because getData switches on data.type.
        data = (WebViewNoUrlParamsBean) getArguments().getSerializable("data");
        initWebView();
        // Installed before any content is loaded, so link clicks in the page go through
        // CustomWebViewClient.
        wv_ad.setWebViewClient(new CustomWebViewClient());
        wv_ad.setVerticalScrollBarEnabled(false);// 隐藏垂直滚动条
        getData();
    }

    private void initWebView() {
        wv_ad.getSettings().setJavaScriptEnabled(true);// 支持js
        wv_ad.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        wv_ad.getSettings().setDomStorageEnabled(true);
        wv_ad.getSettings().setDatabaseEnabled(true);
        wv_ad.getSettings().setAppCacheEnabled(true);// 启动缓存
        wv_ad.getSettings().setDefaultTextEncodingName("utf-8");
        wv_ad.getSettings().setUseWideViewPort(true);// 适配手机
        wv_ad.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv_ad.getSettings().setLoadWithOverviewMode(true);// 自适应屏幕
        wv_ad.getSettings().setBuiltInZoomControls(true);// 支持放缩
        wv_ad.getSettings().setSupportZoom(true); // 设置出现缩放工具
        wv_ad.getSettings().setDisplayZoomControls(false);//隐藏webview缩放按钮
        wv_ad.getSettings().setTextZoom(100);
        wv_ad.getSettings().setGeolocationEnabled(true);
        wv_ad.getSettings().setBlockNetworkImage(false);//解决图片不显示
    }

    // 获取内容
    private void getData() {
            switch (data.type) {
                case NORMAL_P_TAG:
                    // With a null base URL the page gets about:blank as its origin, so relative
                    // links in dataP do not resolve.
                    wv_ad.loadDataWithBaseURL(null, H5Url.getHtmlData(data.dataP), "text/html", "utf-8", null);
                    break;
            }


    }


    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps matching links in this WebView; other
            // URLs fall to the default handling.
            if (url.contains("h5.example")) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void getClassroomAssessment() {
    }


}
