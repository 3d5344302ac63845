/*
 * Shows homework entries from StudyRecordBean.Rows in item_check_work rows, with two child-click
 * targets. The button's visibility and caption come from jobStatus, stuJobCommitStatus and
 * commentType.
 */
package com.fenrotro.android.adapter;

import android.app.Activity;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.StudyRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkCheckListAdapter extends BaseQuickAdapter<StudyRecordBean.Rows, BaseViewHolder> {

    public Activity context;

    public WorkCheckListAdapter(Activity context, List<StudyRecordBean.Rows> datas) {
        super(R.layout.item_check_work, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyRecordBean.Rows item) {
        helper.addOnClickListener(R.id.btn_item_class);
        helper.addOnClickListener(R.id.ll_check_tips);
        helper.setText(R.id.tv_item_title, item.classDayName);
        helper.setText(R.id.tv_item_date, item.classDate + " " + item.classtime);
        // jobStatus 1 hides the button with setVisible false, which makes it invisible but keeps
        // its space in the row. jobStatus 2 shows it, and any other value leaves visibility as it
        // was.
        if (item.jobStatus == 1) {
            //无作业
            helper.setVisible(R.id.btn_item_class, false);
        } else if (item.jobStatus == 2) {
            // 有作业
            helper.setVisible(R.id.btn_item_class, true);
            if (item.stuJobCommitStatus == 1) {
                //未提交
                helper.setText(R.id.btn_item_class, "提交作业");
            } else if (item.stuJobCommitStatus == 2) {
                //已提交
                helper.setText(R.id.btn_item_class, "未点评");
                // A submitted job first gets the not-reviewed caption, which commentType 2 then
                // overwrites with the reviewed one, so the order of these two setText calls
                // matters.
                if (item.commentType == 2) {
                    //已点评
                    helper.setText(R.id.btn_item_class, "已点评");
                }
            }
        }

    }
}
