/*
 * A bottom sheet with two items, record and file, built on BaseBottomItemDialog, which takes the
 * item list from initData and reports taps to onItemClick. Each tap is mapped to a listener call
 * by its list position, and then the dialog closes. The listener can be set only through the
 * nested Builder, which creates the dialog when builder(context) is called.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.fenrotro.android.base.BaseBottomItemDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：底部选择框，选择录制或文件
 */

public class ChooseFileOrRecordDialog extends BaseBottomItemDialog {

    public ChooseFileOrRecordDialog(Context context) {
        super(context);
    }

    /**
     * If this is left null, a tap only closes the sheet.
     */
    private OnChoosePicOrCameraListener mListener;
    private void setmListener(OnChoosePicOrCameraListener mListener) {
        this.mListener = mListener;
    }


    public interface OnChoosePicOrCameraListener {
        void onChooseRecord();
        void onChooseFile();
    }

    @Override
    public List<ItemBean> initData() {
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean("录制",1));
        list.add(new ItemBean("文件",2));
        return list;
    }

    @Override
    public void onItemClick(TextView view, ItemBean bean, int position) {
        if (mListener != null) {
            // Dispatch goes by list position and not by the number stored in ItemBean. Position 0
            // (录制) calls onChooseRecord and position 1 (文件) calls onChooseFile, so reordering
            // initData changes which callback each label fires.
            if (position == 0) {
                mListener.onChooseRecord();
            }
            else if (position == 1) {
                mListener.onChooseFile();
            }
        }
        // dismiss runs after every tap, even when no listener is set.
        dismiss();
    }

    public static class Builder {
        private OnChoosePicOrCameraListener mListener;

        public Builder onCallBack(OnChoosePicOrCameraListener listener) {
            this.mListener = listener;
            return this;
        }

        public ChooseFileOrRecordDialog builder(Context context) {
            ChooseFileOrRecordDialog dialog = new ChooseFileOrRecordDialog(context);
            dialog.setmListener(mListener);
            return dialog;
        }
    }
}
