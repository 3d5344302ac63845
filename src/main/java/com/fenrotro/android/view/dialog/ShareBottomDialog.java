/*
 * Bottom sheet offering two share targets, chat session and timeline, plus a cancel button. The
 * chosen target is reported to an OnChooseItemListener, set directly or through the nested
 * Builder, and the sheet then dismisses. With no listener set, a tap just dismisses.
 * onCreateDialog wires the cancel button by hand and then calls initView, an empty protected hook
 * that subclasses can override.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseBottomDialog;

public class ShareBottomDialog extends BaseBottomDialog {

    @BindView(R.id.tv_session)
    TextView tvSession;
    @BindView(R.id.tv_time_line)
    TextView tvTimeLine;
    @BindView(R.id.ll_item_convert)
    LinearLayout mConvertView;

    OnChooseItemListener mListener;


    public ShareBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateDialog() {
        // Cancel is looked up directly with findViewById, so it is not among the bound fields and
        // does not go through onClick.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        initView();
    }

    protected void initView() {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_share;
    }


    @OnClick({R.id.tv_session, R.id.tv_time_line})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_session:
                // The listener is called before dismiss and may be null, in which case only the
                // dismiss happens.
                if (mListener != null) {
                    mListener.onWeChatSession();
                }
                dismiss();
                break;
            case R.id.tv_time_line:
                if (mListener != null) {
                    mListener.onWeChatTimeLine();
                }
                dismiss();
                break;
        }
    }

    public void setOnChooseItemListener(OnChooseItemListener listener) {
        this.mListener = listener;
    }

    public interface OnChooseItemListener {
        void onWeChatTimeLine();

        void onWeChatSession();
    }

    public static class Builder{
        private OnChooseItemListener mListener;

        public ShareBottomDialog.Builder onCallBack(ShareBottomDialog.OnChooseItemListener listener){
            this.mListener = listener;
            return this;
        }
        /**
         * Each call creates a new dialog carrying the stored listener, which may be null.
         */
        public ShareBottomDialog builder(Context context){
            ShareBottomDialog dialog = new ShareBottomDialog(context);
            dialog.setOnChooseItemListener(this.mListener);
            return dialog;
        }
    }

}
