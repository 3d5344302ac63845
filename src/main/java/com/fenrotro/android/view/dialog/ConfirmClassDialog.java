/*
 * A confirmation dialog with a title, a message, and confirm and cancel buttons, assembled through
 * the nested Builder. The Builder's setters write text and modes straight into the bound views as
 * they are called, while its two listeners are stored and attached only in builder(). Both buttons
 * go through onClick, which dismisses the dialog first and then notifies whichever listeners are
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

public class ConfirmClassDialog extends BaseAlertDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Both listeners may be set together. The confirm listener hears only confirm, while the
     * button listener hears confirm and cancel.
     */
    private OnConfirmClickListener mListener;
    private OnButtonClickListener mBtnListener;

    protected ConfirmClassDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_class;
    }

    protected void setContent(String content){
        tvContent.setText(content);
    }
    protected void setCancel(String text){
        tvCancel.setText(text);
    }

    protected void setConfirm(String text){
        tvConfirm.setText(text);
    }

    /**
     * Single mode hides only the cancel button and leaves confirm visible; false shows cancel
     * again.
     */
    protected void isSingle(boolean isSingle){
        tvCancel.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }
    /**
     * Setting a title makes the title view visible as well, undoing any earlier
     * setTitleVisibility(false).
     */
    protected void setTitle(String title){
        setTitleVisibility(true);
        tvTitle.setText(title);
    }
    protected void setTitleVisibility(boolean isShow){
        tvTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * On confirm, the confirm listener runs before the button listener, and cancel reaches only
     * the button listener. dismiss is called before either callback.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            if (mBtnListener != null) {
                mBtnListener.onCancel();
            }
        } else if (id == R.id.tv_confirm) {
            dismiss();
            if (mListener != null) {
                mListener.onConfirm();
            }
            if (mBtnListener != null) {
                mBtnListener.onConfirm();
            }
        }
    }


    public void setOnClickListener(OnConfirmClickListener listener){
        mListener = listener;
    }
    public void setOnClickListener(OnButtonClickListener listener){
        mBtnListener = listener;
    }
    public static class Builder{
        private OnConfirmClickListener listener;
        private OnButtonClickListener btnlistener;
        private ConfirmClassDialog dialog;
        /**
         * The dialog exists from this point on, so the text, title and single-mode setters change
         * its views immediately, and a later call overrides an earlier one.
         */
        public Builder(Context context){
            dialog=new ConfirmClassDialog(context);
        }
        public ConfirmClassDialog builder(){
            // Both listener fields are passed even when unset, so a null clears any listener set
            // on the dialog before.
            dialog.setOnClickListener(listener);
            dialog.setOnClickListener(btnlistener);
            return dialog;
        }
        public Builder setOnClickListener(OnConfirmClickListener listener){
            this.listener=listener;
            return this;
        }
        public Builder setOnBtnClickListener(OnButtonClickListener listener){
            this.btnlistener=listener;
            return this;
        }
        public Builder setContent(String content){
            dialog.setContent(content);
            return this;
        }
        public Builder setConfirmText(String text){
            dialog.setConfirm(text);
            return this;
        }
        public Builder setCancelText(String text){
            dialog.setCancel(text);
            return this;
        }
        public Builder setButtonText(String ok,String cancel){
            dialog.setConfirm(ok);
            dialog.setCancel(cancel);
            return this;
        }
        public Builder setSingle(boolean isSingle){
            dialog.isSingle(isSingle);
            return this;
        }
        public Builder setTitle(String title){
            dialog.setTitle(title);
            return this;
        }
    }

    public interface OnConfirmClickListener{
        void onConfirm();
    }

    public interface OnButtonClickListener{
        void onConfirm();
        void onCancel();
    }
}
