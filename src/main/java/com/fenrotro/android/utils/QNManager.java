package com.fenrotro.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenrotro.android.bean.QNTokenBean;
import com.fenrotro.android.network.NetConfig;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.util.UUID;

/**
 * Uploads a local file to the storage service: asks the app's server for an upload token
 * (getQNToken), then sends the file with the Qiniu SDK as one form upload to the upload host,
 * which is the host of NetConfig.BASE_URL. The listener hears the stored key, or a failure, on the
 * main thread.
 */
public class QNManager {

    private static QNManager instance;

    private final UploadManager uploadManager;

    private QNManager() {
        // No upload statistics are recorded or sent to the SDK maker's log server.
        com.qiniu.android.collect.Config.isRecord = false;
        URI base = URI.create(NetConfig.BASE_URL);
        String upHost = base.getHost() + (base.getPort() == -1 ? "" : ":" + base.getPort());
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{upHost}))
                .useHttps(false)
                // Every file goes as one form upload, never in resumable blocks.
                .putThreshhold(Integer.MAX_VALUE)
                .build();
        uploadManager = new UploadManager(config);
    }

    public static synchronized QNManager getInstance() {
        if (instance == null) {
            instance = new QNManager();
        }
        return instance;
    }

    /**
     * @param context used for the token request's session handling (an expired token restarts
     *                MainActivity from it)
     * @param path    local file; a missing or empty one ends in onFailed
     */
    public void upload(Context context, String path, OnCompletionListener listener) {
        RetrofitServiceManager.getInstance().api().getQNToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubcriber<QNTokenBean>(context) {
                    @Override
                    protected void onSuccess(QNTokenBean bean) {
                        if (bean == null || TextUtils.isEmpty(bean.token)) {
                            listener.onFailed();
                            return;
                        }
                        put(path, bean.token, listener);
                    }

                    @Override
                    protected void onNotSuccess(QNTokenBean bean) {
                        listener.onFailed();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        super.onFailure(e);
                        listener.onFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onFailed();
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * The key is a random name that keeps the file's extension, e.g. "3f2a….mp3".
     */
    private void put(String path, String token, OnCompletionListener listener) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String key = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
        uploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtils.e("QNManager", "upload " + key + ": " + info);
                if (info.isOK()) {
                    listener.onSuccess(key);
                } else {
                    listener.onFailed();
                }
            }
        }, null);
    }

    public interface OnCompletionListener {
        void onSuccess(String key);

        void onFailed();
    }
}
