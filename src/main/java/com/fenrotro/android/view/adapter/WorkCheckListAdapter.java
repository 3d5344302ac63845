/*
 * Binds homework rows using the same StudyRecordBean rows as the study-record list but the
 * item_check_work layout. Both the button and the ll_check_tips area report taps through the base
 * adapter's child-click listener.
 */
package com.fenrotro.android.view.adapter;

import android.app.Activity;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.StudyRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkCheckListAdapter extends BaseQuickAdapter<StudyRecordBean.Rows,BaseViewHolder> {

    public Activity context;

    public WorkCheckListAdapter(Activity context,List<StudyRecordBean.Rows> datas){
        super(R.layout.item_check_work,datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, StudyRecordBean.Rows item) {

        helper.addOnClickListener(R.id.btn_item_class);
        helper.addOnClickListener(R.id.ll_check_tips);
        helper.setText(R.id.tv_item_title,item.classDayName);
        helper.setText(R.id.tv_item_date,item.classDate+" "+item.classtime);

        // jobStatus 1 hides the button, and 2 shows it and takes its text from the commit status.
        // Commit status 1 gives "提交作业". Commit status 2 gives "未点评" unless commentType is 2, which
        // overwrites it with "已点评". Other values leave whatever a recycled row last had.
        if (item.jobStatus == 1){
            helper.setVisible(R.id.btn_item_class,false);
        }else if (item.jobStatus == 2){
            helper.setVisible(R.id.btn_item_class,true);
            if (item.stuJobCommitStatus == 1){
                helper.setText(R.id.btn_item_class,"提交作业");
            }else if (item.stuJobCommitStatus == 2){
                helper.setText(R.id.btn_item_class,"未点评");
                if (item.commentType == 2){
                    helper.setText(R.id.btn_item_class,"已点评");
                }
            }
        }

    }
}
