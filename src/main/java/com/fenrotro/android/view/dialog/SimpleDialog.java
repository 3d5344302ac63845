/*
 * A reusable alert dialog with a content line, an optional title and confirm and cancel buttons,
 * laid out from R.layout.dialog_simple and filled in through the nested Builder. The Builder
 * creates the dialog at once and writes text and visibility into its bound views as each setter is
 * called. It hands over the stored listeners only in builder(). A tap on either button reaches
 * onClick, which dismisses the dialog and then notifies whichever listeners are set.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseAlertDialog;

public class SimpleDialog extends BaseAlertDialog {

    /**
     * Callback for callers that only need the confirm button; cancel then just dismisses.
     */
    public interface OnConfirmClickListener{
         void onConfirm();
    }

    /**
     * Callback for callers that must react to both buttons.
     */
    public interface OnButtonClickListener{
        void onConfirm();
        void onCancel();
    }

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private OnConfirmClickListener mListener;
    private OnButtonClickListener mBtnListener;

    protected SimpleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateDialog() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple;
    }

    protected void setContent(String content){
        tvContent.setText(content);
    }

    protected void setCancel(String cancelText){
        tvCancel.setText(cancelText);
    }

    protected void setConfirm(String confirmText){
        tvConfirm.setText(confirmText);
    }

    /**
     * True hides the cancel button with GONE, so it takes no space and only confirm remains.
     */
    protected void isSingle(boolean isSingle){
        tvCancel.setVisibility(isSingle?View.GONE:View.VISIBLE);
    }

    /**
     * Makes the title visible first, so a title shows whatever visibility the layout or an earlier
     * setTitleVisibility(false) left.
     */
    protected void setTitle(String title){
        setTitleVisibility(true);
        tvTitle.setText(title);
    }

    protected void setTitleVisibility(boolean visible){
        tvTitle.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        // The dialog is dismissed before any listener runs, so a listener that opens another
        // dialog or refreshes the screen acts after this one is gone. Confirm notifies both
        // listener kinds when both are set, the single callback first. Cancel only reaches the
        // two-button listener.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if(mBtnListener!=null){
                    mBtnListener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if(mListener!=null){
                    mListener.onConfirm();
                }
                if(mBtnListener!=null){
                    mBtnListener.onConfirm();
                }
                break;
        }
    }

    public void setOnClickListener(OnConfirmClickListener listener){
        mListener =listener;
    }

    public void setOnClickListener(OnButtonClickListener listener){
        mBtnListener =listener;
    }

    public static class Builder{

        private OnConfirmClickListener listener;
        private OnButtonClickListener btnlistener;

        /**
         * Created in the constructor so each text setter can write straight into it; only the
         * listeners wait for builder().
         */
        private SimpleDialog dialog;

        public Builder (Context context){
            dialog = new SimpleDialog(context);
        }

        /**
         * Copies both stored listeners into the dialog, either possibly null, which onClick checks
         * for; every call returns the same dialog instance.
         */
        public SimpleDialog builder(){
            dialog.setOnClickListener(listener);
            dialog.setOnClickListener(btnlistener);
            return dialog;
        }

        public Builder setOnClickListener(OnConfirmClickListener listener){
            this.listener =listener;
            return this;
        }

        public Builder setOnBtnClickListener(OnButtonClickListener listener){
            this.btnlistener =listener;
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

        public Builder setCancelText(String cancel){
            dialog.setCancel(cancel);
            return this;
        }

        public Builder setButtonText(String confirm,String cancel){
            dialog.setConfirm(confirm);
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
}
