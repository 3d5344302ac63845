package com.fenrotro.android.network.download;

import com.fenrotro.android.network.NetConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file with OkHttp on the io scheduler and reports progress on the main
 * thread: one DownloadTask per new percent, the last one at 100 once the file is complete, then
 * onComplete.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(NetConfig.CONNECTION_TIME, TimeUnit.MILLISECONDS)
            .readTimeout(NetConfig.READ_TIME_OUT, TimeUnit.MILLISECONDS)
            .build();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param savePath directory, ending with a separator (callers join it to the name by
     *                 concatenation); created if missing
     * @param saveName file name inside savePath; an existing file is overwritten
     */
    public void download(String url, String savePath, String saveName, DownLoadObserver observer) {
        Observable.create((ObservableEmitter<DownloadTask> emitter) -> {
            Call call = mClient.newCall(new Request.Builder().url(url).build());
            // Disposing the subscription cancels the request.
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                File dir = new File(savePath);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + savePath);
                }
                long total = body.contentLength();
                long done = 0;
                int lastProgress = 0;
                try (InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, saveName))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Without a length only the final 100 is reported; 100 itself is kept
                        // for the end, when the file is closed.
                        if (total > 0) {
                            int progress = (int) (done * 100 / total);
                            if (progress > lastProgress && progress < 100) {
                                lastProgress = progress;
                                emitter.onNext(new DownloadTask(progress, savePath, saveName));
                            }
                        }
                    }
                }
                emitter.onNext(new DownloadTask(100, savePath, saveName));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
