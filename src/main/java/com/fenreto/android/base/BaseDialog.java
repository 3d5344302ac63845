/*
 * Base dialog whose every constructor calls init. init inflates getLayoutId without a parent,
 * makes it the content view, binds ButterKnife to it and then runs onCreateDialog. Small helpers
 * read strings and start activities through the dialog's context.
 */
package com.fenreto.android.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    protected View rootView;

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
    /**
     * init runs inside the superclass constructor, before subclass field initializers and
     * constructor bodies. getLayoutId and onCreateDialog therefore can't rely on subclass fields
     * set there.
     */
    protected void init(Context mContext){
        this.mContext = mContext;
        rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(rootView);
        ButterKnife.bind(this,rootView);
        onCreateDialog();
    }
    /**
     * dialog布局
     */
    protected abstract int getLayoutId();

    /**
     * dialog创建完成后逻辑
     */
    protected abstract void onCreateDialog();

   protected String getString(int resId){
        return getContext().getResources().getString(resId);
   }

   protected void startActivity(Intent intent){
       getContext().startActivity(intent);
   }
}
