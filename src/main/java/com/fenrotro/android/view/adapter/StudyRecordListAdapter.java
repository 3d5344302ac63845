/*
 * Binds study-record rows to item_class_new, the same layout the booking-record list uses. Each
 * row shows the class day name, date and time, and its status badge and button text come from the
 * live-room status. Button taps reach the base adapter's child-click listener.
 */
package com.fenrotro.android.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.StudyRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 学习记录的列表适配器
 */
public class StudyRecordListAdapter extends BaseQuickAdapter<StudyRecordBean.Rows,BaseViewHolder>{

    public Activity context;

    public StudyRecordListAdapter(Activity context,List<StudyRecordBean.Rows> datas){
        super(R.layout.item_class_new,datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, StudyRecordBean.Rows item) {
        TextView tvStatus = helper.getView(R.id.tv_item_status);

        helper.addOnClickListener(R.id.btn_item_class);
        helper.setText(R.id.tv_item_title,item.classDayName);
        helper.setText(R.id.tv_item_date,item.classDate+" "+item.classtime);

        // A null zbroomStatus throws NullPointerException from the String switch. "0" and "1" both
        // label the button "进入教室" but differ in badge colour and text, and "2" switches to "查看回放"
        // with a green badge. Other values set nothing, so a recycled row keeps its previous
        // status display.
        switch (item.zbroomStatus){
            case "0":
                tvStatus.setBackgroundResource(R.drawable.bg_class_orange01);
                tvStatus.setTextColor(Color.parseColor("#FDBB69"));
                tvStatus.setText("未开课");
                helper.setText(R.id.btn_item_class,"进入教室");
                break;
            case "1":
                tvStatus.setBackgroundResource(R.drawable.bg_class_orange02);
                tvStatus.setTextColor(Color.parseColor("#FD9F2D"));
                tvStatus.setText("开课中");
                helper.setText(R.id.btn_item_class,"进入教室");
                break;
            case "2":
                tvStatus.setBackgroundResource(R.drawable.bg_class_green);
                tvStatus.setTextColor(Color.parseColor("#53EDBF"));
                tvStatus.setText("已结课");
                helper.setText(R.id.btn_item_class,"查看回放");
                break;
        }
    }
}
