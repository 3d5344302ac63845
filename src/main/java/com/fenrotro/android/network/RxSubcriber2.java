/*
 * Same envelope router as RxSubcriber, except that onSuccess also receives the server's msg. There
 * is no onNotSuccess, so "0" and any other unknown code only show msg. onFailure runs only when
 * onNetResult throws, and onError only shows a toast.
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

public abstract class RxSubcriber2<T> extends ResourceObserver<BaseBean<T>> {

    private Context context;

    protected abstract void onFinish();

    protected abstract void onSuccess(T t, String msg);

    public RxSubcriber2(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(BaseBean<T> t) {
        try {
            onNetResult(t);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        String errorMsg;
        if (e instanceof IOException) {
            errorMsg = "Please check your network status";
        } else if (e instanceof HttpException) {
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

    /**
     * A null code throws inside the switch, and onNext sends it to onFailure.
     */
    protected void onNetResult(BaseBean<T> t) {
        switch (t.code) {
            case NetConfig.NET_RESULT_SUCCESS:
                onSuccess(t.data, t.msg);
                break;
            case NetConfig.TOKEN_TIME_OUT:
                SpUtil.getInstance().removeToken();
                if (MainActivity.mainActivity != null){
                    MainActivity.mainActivity.finish();
                }
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
            // Unlike RxSubcriber, this branch does not call onFailure, so the loading indicator is
            // not stopped for "0" or other codes.
            default:
                ToastUtils.show(t.msg);
        }
    }

    protected void onFailure(Exception e) {
        AppLoader.stopLoading();
    }

}
