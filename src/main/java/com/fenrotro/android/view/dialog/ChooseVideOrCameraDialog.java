/*
 * A bottom sheet with two items built on BaseBottomItemDialog, which takes the item list from
 * initData and reports taps to onItemClick. Each tap is mapped to one of two listener calls by its
 * list position, and then the dialog closes. The listener can be set only through the nested
 * Builder, which creates the dialog when builder(context) is called.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.fenrotro.android.base.BaseBottomItemDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：底部选择框
 */

public class ChooseVideOrCameraDialog extends BaseBottomItemDialog {

    public ChooseVideOrCameraDialog(Context context) {
        super(context);
    }
    /**
     * If this is left null, a tap only closes the sheet.
     */
    private OnChooseVideOrCameraListener mListener;
    private void setmListener(OnChooseVideOrCameraListener mListener) {
        this.mListener = mListener;
    }


    public interface OnChooseVideOrCameraListener {
        void onChooseVideo();
        void onChooseCamera();
    }
    @Override
    public List<ItemBean> initData() {
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean("录像",1));
        list.add(new ItemBean("相册",2));
        return list;
    }

    @Override
    public void onItemClick(TextView view, ItemBean bean, int position) {
        if (mListener != null) {
            // Dispatch goes by list position and not by the number stored in ItemBean. Position 0
            // (录像) calls onChooseCamera and position 1 (相册) calls onChooseVideo, so reordering
            // initData changes which callback each label fires.
            if (position == 0) {
                mListener.onChooseCamera();
            }
            else if (position == 1) {
                mListener.onChooseVideo();
            }
        }
        // dismiss runs after every tap, even when no listener is set.
        dismiss();
    }

    public static class Builder {
        private OnChooseVideOrCameraListener mListener;

        public Builder onCallBack(OnChooseVideOrCameraListener listener) {
            this.mListener = listener;
            return this;
        }

        public ChooseVideOrCameraDialog builder(Context context) {
            ChooseVideOrCameraDialog dialog = new ChooseVideOrCameraDialog(context);
            dialog.setmListener(mListener);
            return dialog;
        }
    }
}
