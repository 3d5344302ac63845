/*
 * Shows a simple alert built from the dialog_home_new layout, with a title, body text, a confirm
 * button and a close icon. Callers normally go through the nested Builder. Its text setters write
 * straight into the dialog's views, while its two listener setters are only stored and handed to
 * the dialog when builder() is called. Clicks arrive through onClick: the close icon just
 * dismisses, and confirm dismisses and then notifies whichever of the two listener kinds has been
 * set.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseAlertDialog;

/**
 * @description 首页弹一下
 */
public class HomeNewDialog extends BaseAlertDialog {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private OnConfirmClickListener mListener;
    private OnButtonClickListener mBtnListener;

    protected HomeNewDialog(Context context) {
        super(context);
    }


    protected void setContent(String content) {
        tvContent.setText(content);
    }

    protected void setConfirm(String confirm){
        tvConfirm.setText(confirm);
    }

    /**
     * Setting a title also forces the title view visible, so a title hidden earlier with
     * setTitleVisibility(false) shows again.
     */
    protected void setTitle(String title) {
        setTitleVisibility(true);
        tvTitle.setText(title);
    }

    protected void setTitleVisibility(boolean isVisibility) {
        // GONE rather than INVISIBLE, so a hidden title takes no space in the layout.
        tvTitle.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_new;
    }

    @Override
    protected void onCreateDialog() {

    }


    @OnClick({R.id.iv_close, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The dialog is dismissed before the listeners run. Either listener, both or none
                // may be set, and each set one is called once per click.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
                if (mBtnListener != null) {
                    mBtnListener.onConfirm();
                }
                break;
        }
    }

    public void setOnClickListener(OnConfirmClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Overload for the second listener type. The argument's static type picks the overload, so
     * passing a typed null just clears this slot.
     */
    public void setOnClickListener(OnButtonClickListener btnlistener) {
        this.mBtnListener = btnlistener;
    }


    public interface OnConfirmClickListener {
        void onConfirm();
    }

    public interface OnButtonClickListener {
        void onConfirm();
    }


    public static class Builder {
        private HomeNewDialog dialog;
        private OnConfirmClickListener listener;
        private OnButtonClickListener btnlistener;

        public Builder(Context context) {
            // The dialog is created here at once, so the text setters below act on its views
            // immediately.
            dialog = new HomeNewDialog(context);
        }

        /**
         * Listeners are attached only here, so listener setters called after builder() do not
         * reach the returned dialog. Every call returns the same dialog instance.
         */
        public HomeNewDialog builder() {
            dialog.setOnClickListener(listener);
            dialog.setOnClickListener(btnlistener);
            return dialog;
        }

        public Builder setOnClickListener(OnConfirmClickListener onConfirmClickListener) {
            this.listener = onConfirmClickListener;
            return this;
        }

        public Builder setOnBtnClickListener(OnButtonClickListener onConfirmClickListener) {
            this.btnlistener = onConfirmClickListener;
            return this;
        }

        public Builder setContent(String content){
            dialog.setContent(content);
            return this;
        }

        public Builder setConfirmText(String confirm){
            dialog.setConfirm(confirm);
            return this;
        }

        public Builder setButtonText(String confirm,String cancel){
            dialog.setConfirm(confirm);
            return this;
        }

        public Builder setTitle(String title){
            dialog.setTitle(title);
            return this;
        }

    }

}
