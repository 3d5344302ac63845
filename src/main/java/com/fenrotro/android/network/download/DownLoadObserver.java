package com.fenrotro.android.network.download;

import com.fenrotro.android.utils.AppLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a DownloadManager download. Subclasses override the steps they need and call super
 * first; all calls arrive on the main thread.
 */
public abstract class DownLoadObserver implements Observer<DownloadTask> {

    protected Disposable disposable;
    /**
     * The latest progress report, null until the first one arrives.
     */
    protected DownloadTask downloadTask;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadTask task) {
        downloadTask = task;
    }

    /**
     * Callers show the loading view on subscribe and hide it only at progress 100, so a failed
     * download hides it here.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        AppLoader.stopLoading();
    }

    @Override
    public void onComplete() {
    }
}
