/*
 * Base observer that unpacks the BaseBean envelope and routes it by code. "1" goes to onSuccess
 * with data, and "0" shows msg and calls onNotSuccess. "501" drops the stored token and reopens
 * MainActivity, and any other code shows msg and calls onFailure. Transport and parse errors
 * arrive in onError and only raise a toast. Subclasses supply onFinish and onSuccess and subscribe
 * an instance to an ApiService Observable.
 */
package com.fenrotro.android.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrotro.android.base.BaseBean;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.activity.MainActivity;
import com.google.gson.JsonParseException;

import io.reactivex.observers.ResourceObserver;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class RxSubcriber<T> extends ResourceObserver<BaseBean<T>> {

    private Context context;

    protected abstract void onFinish();

    protected abstract void onSuccess(T t);

    protected void onNotSuccess(T t) { }

    public RxSubcriber(Context context) {
        this.context = context;
    }

    /**
     * Exceptions from onNetResult, including ones thrown inside a subclass's onSuccess, go to
     * onFailure instead of ending the stream through onError.
     */
    @Override
    public void onNext(BaseBean<T> t) {
        try {
            onNetResult(t);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    /**
     * After an error the stream does not complete, so onFinish and onFailure are not reached on
     * this path.
     */
    @Override
    public void onError(Throwable e) {
        String errorMsg;
        if (e instanceof IOException) {
            errorMsg = "Please check your network status";
        } else if (e instanceof HttpException) {
            // HttpException means a non-2xx status, and message() is the HTTP reason phrase from
            // the response.
            errorMsg = ((HttpException) e).response().message();
        } else if (e instanceof JsonParseException) {
            errorMsg = "数据解析失败，请稍后重试";
        } else {
            if (!TextUtils.isEmpty(e.getMessage())) {
                errorMsg = e.getMessage();
            } else {
                errorMsg = "unknown error";
            }
        }
        ToastUtils.show(errorMsg);

    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected void onNetResult(BaseBean<T> t) {
        // A null code makes the String switch throw NullPointerException, which onNext catches and
        // routes to onFailure.
        switch (t.code) {
            case NetConfig.NET_RESULT_SUCCESS:
                onSuccess(t.data);
                break;
            // The static MainActivity instance is finished first, and then a new one is started.
            // CLEAR_TOP|SINGLE_TOP removes activities above an existing MainActivity in the task.
            case NetConfig.TOKEN_TIME_OUT:
                SpUtil.getInstance().removeToken();
                if (MainActivity.mainActivity != null){
                    MainActivity.mainActivity.finish();
                }

                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
            case NetConfig.NET_RESULE_NOT_SUCCESS:
                ToastUtils.show(t.msg);
                onNotSuccess(t.data);
                break;
            // A code such as "500" lands here. The toast shows msg, and onFailure gets a bare
            // Exception.
            default:
                ToastUtils.show(t.msg);
                onFailure(new Exception());
        }
    }

    /**
     * This default stops the loading indicator, so an override that skips super leaves it running.
     */
    protected void onFailure(Exception e) {
        AppLoader.stopLoading();
    }

}
