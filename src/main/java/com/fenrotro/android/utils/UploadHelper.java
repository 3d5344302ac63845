package com.fenrotro.android.utils;

import com.fenrotro.android.App;
import com.fenrotro.android.network.NetConfig;

/**
 * Uploads a picked or recorded file through QNManager and hands back the URL it is served at. The
 * server serves stored keys under BASE_URL + "files/". Results arrive on the main thread.
 */
public class UploadHelper {

    /**
     * @param type 1 image, 2 audio, 3 video; handed back unchanged with the URL
     */
    public static void uploadFile(int type, String path, OnResultListener listener) {
        QNManager.getInstance().upload(App.getContext(), path, new QNManager.OnCompletionListener() {
            @Override
            public void onSuccess(String key) {
                String base = NetConfig.BASE_URL.endsWith("/") ? NetConfig.BASE_URL : NetConfig.BASE_URL + "/";
                listener.onSuccess(type, base + "files/" + key);
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }
        });
    }

    public interface OnResultListener {
        void onSuccess(int type, String url);

        void onFailed();
    }
}
