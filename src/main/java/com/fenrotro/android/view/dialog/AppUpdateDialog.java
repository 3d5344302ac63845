/*
 * An update prompt with a title, a message, confirm and cancel buttons, and a "do not show"
 * checkbox. Callers build it through the nested Builder. The Builder's text and mode setters write
 * straight into the bound views, while its two listeners are held back and attached only when
 * builder() is called. Every click arrives in onClick. Button clicks dismiss the dialog before
 * notifying listeners, while a checkbox click only reports its state and leaves the dialog open.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseAlertDialog;

public class AppUpdateDialog extends BaseAlertDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.cb_not_show)
    CheckBox cbNotShow;
    /**
     * OnConfirmClickListener receives confirm and checkbox events, and OnButtonClickListener
     * receives confirm and cancel; both may be set at the same time.
     */
    private OnConfirmClickListener mListener;
    private OnButtonClickListener mBtnListener;

    protected AppUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateDialog() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_update;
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
     * Single mode hides both the cancel button and the checkbox, which leaves only confirm;
     * passing false makes both visible again.
     */
    protected void isSingle(boolean isSingle){
        tvCancel.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        cbNotShow.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }
    /**
     * Setting a title also forces the title view visible, so a title hidden earlier reappears.
     */
    protected void setTitle(String title){
        setTitleVisibility(true);
        tvTitle.setText(title);
    }
    protected void setTitleVisibility(boolean isShow){
        tvTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * On confirm, both listeners are told in turn, the confirm listener first; cancel reaches only
     * the button listener. In both cases dismiss runs before the callbacks.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm,R.id.cb_not_show})
    public void onClick(View view) {
        int id = view.getId();
        // A checkbox click reads the new checked state and passes it only to the confirm listener,
        // without closing the dialog.
        if (id == R.id.cb_not_show) {
            if(mListener != null){
                mListener.onChecked(cbNotShow.isChecked());
            }
        } else if (id == R.id.tv_cancel) {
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
        private AppUpdateDialog dialog;
        /**
         * The dialog is created here, right away, so the content, text, title and single-mode
         * setters change its views at once and in call order.
         */
        public Builder(Context context){
            dialog=new AppUpdateDialog(context);
        }
        public AppUpdateDialog builder(){
            // Both overloads are called with typed fields, so a listener that was never set is
            // passed as null and replaces any earlier one.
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
        void onChecked(boolean isChecked);
    }

    public interface OnButtonClickListener{
        void onConfirm();
        void onCancel();
        void onChecked(boolean isChecked);
    }
}
