/*
 * Base observer for API calls: it routes the BaseBean envelope by code to onSuccess, to the login
 * screen, or to a toast of the server message, and turns transport errors into a toast. Subclasses
 * implement onSuccess and onFinish; onFinish runs from onComplete, which RxJava never calls after
 * onError.
 */
package com.fenreto.android.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenreto.android.base.BaseBean;
import com.fenreto.android.utils.AppLoader;
import com.fenreto.android.utils.SpUtil;
import com.fenreto.android.utils.ToastUtils;
import com.fenreto.android.view.activity.LoginActivity;

import io.reactivex.observers.ResourceObserver;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class RxSubcriber<T> extends ResourceObserver<BaseBean<T>> {

    private Context context;
    public RxSubcriber(Context context){
        this.context = context;
    }


    @Override
    public void onNext(BaseBean<T> tBaseBean) {
        try {
            // An exception from onNetResult or from a subclass's onSuccess is caught here and goes
            // to onFailure, which only stops the loading indicator, instead of reaching onError.
            onNetResult(tBaseBean);
        }catch(Exception e){
            onFailure(e);
        }
    }


    @Override
    public void onError(Throwable e) {
        String errMsg;

        if( e instanceof IOException){
            errMsg = "Please check your network status";
        }else  if( e instanceof HttpException ){
            // For a non-2xx reply the toast shows the HTTP reason phrase of the raw response, e.g.
            // Not Found for a 404.
            errMsg = ((HttpException) e).response().message();
        }else {
            if(!TextUtils.isEmpty(e.getMessage()))
                errMsg = e.getMessage();
            else
                errMsg = "unknown error";
        }
        ToastUtils.show(errMsg);
    }

    @Override
    public void onComplete() {
        onFinish();

    }

    /**
     * 网络连接成功返回的结果，相当于onNextResult
     * @param baseBean
     */
    protected void onNetResult(BaseBean<T> baseBean){

        switch (baseBean.code){

            case NetConfig.NET_RESULT_SUCCESS:
                onSuccess(baseBean.data);
                break;

            // On the 501 code the stored token is removed before LoginActivity opens; CLEAR_TOP
            // with SINGLE_TOP reuses an existing login screen and closes the activities above it.
            case NetConfig.TOKEN_TIME_OUT:
                SpUtil.getInstance().removeToken();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;

            default:
                ToastUtils.show(baseBean.msg);
        }


    }

    /**
     * 网络连接成功了，但是数据返回异常，
     * @param e
     */
    protected void onFailure(Exception e){
        AppLoader.stopLoading();
    }

    /**
     * 网络请求接口正常结束的时候会执行此方法，类似onCompleted
     */
    protected abstract void onFinish();

    /**
     * 网络连接成功了，同时接口也请求成功啦，回调此方法，相当于onNext中的成功回调
     * @param result
     */
    protected abstract void onSuccess(T result);

}
