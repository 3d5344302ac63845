/*
 * Base for the app's dialogs. Each constructor calls init, which inflates getLayoutId, sets it as
 * the content, binds ButterKnife fields against it and calls onCreateDialog. Because this happens
 * inside the constructor, subclass overrides of init, getLayoutId and onCreateDialog run before
 * the subclass's own fields are set.
 */
package com.fenrotro.android.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {

    protected View rootView;
    protected Context mContext;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        // The view is inflated with no parent, so layout_ attributes on the layout's root view are
        // not applied.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        onCreateDialog();
    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 创建 Dialog
     */
    protected abstract void onCreateDialog();

    protected String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    protected void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

}
