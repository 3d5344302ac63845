package com.fenrotro.android.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.fenrotro.android.bean.JSBridgeBean;
import com.fenrotro.android.bean.ShareSuccessBean;
import com.fenrotro.android.rxbus.RxBus;

/**
 * The bridge a web page reaches as window.buluJSBridgeObject. Each call is posted on RxBus, where
 * the hosting web screen handles it on the main thread: share(imgPath) opens the share choice for
 * that picture (JSBridgeBean), shareSuccess() opens the share-success screen (ShareSuccessBean).
 */
public class MyJavascriptInterface {

    /**
     * The screen is taken as the caller passes it; the work is done by its RxBus subscribers.
     */
    public MyJavascriptInterface(Context context) {
    }

    /**
     * @param imgPath local path of the picture to share
     */
    @JavascriptInterface
    public void share(String imgPath) {
        JSBridgeBean bean = new JSBridgeBean();
        bean.imgPath = imgPath;
        RxBus.getDefault().post(bean);
    }

    @JavascriptInterface
    public void shareSuccess() {
        RxBus.getDefault().post(new ShareSuccessBean());
    }
}
