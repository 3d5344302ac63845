/*
 * Renders the class list. convert fills in the title and time and labels each class by
 * classRoomType. It also styles the status view by classRoomStatus and registers that view for
 * child clicks.
 */
package com.fenrotro.android.view.adapter;

import android.app.Activity;
import android.graphics.Color;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.ClassListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassListAdapter extends BaseQuickAdapter<ClassListBean.Rows, BaseViewHolder> {
    public Activity context;
    public ClassListAdapter(Activity context, List<ClassListBean.Rows> data) {
        super(R.layout.item_class, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean.Rows item) {
        // Registered on every bind, so taps on the status view reach the adapter's item-child
        // click listener instead of the row click.
        helper.addOnClickListener(R.id.tv_item_status);
        helper.setText(R.id.tv_item_title,item.cname);
        helper.setText(R.id.tv_item_date,item.classTime);
        // Only "1" is labelled a regular class. Every other value, including an empty string, is
        // labelled a trial class.
        if(item.classRoomType.equals("1")){
            helper.setText(R.id.tv_item_type,"正课");
        }else{
            helper.setText(R.id.tv_item_type,"体验课");
        }
        // "0" (not started) and "1" (enter classroom) share the orange date and dark title. "2"
        // (finished) uses grey tones. Any other status sets nothing, leaving the text and colours
        // a recycled row last had.
        switch (item.classRoomStatus){
            case "0":
                //未开课
                helper.setTextColor(R.id.tv_item_date, Color.parseColor("#FD9F2D"));
                helper.setTextColor(R.id.tv_item_title, Color.parseColor("#333333"));
                helper.setBackgroundRes(R.id.tv_item_status,R.drawable.bg_class_red);
                helper.setText(R.id.tv_item_status,"未开课");
                break;
            case "1":
                //进入教室
                helper.setTextColor(R.id.tv_item_date, Color.parseColor("#FD9F2D"));
                helper.setTextColor(R.id.tv_item_title, Color.parseColor("#333333"));
                helper.setBackgroundRes(R.id.tv_item_status,R.drawable.bg_class_orange);
                helper.setText(R.id.tv_item_status,"进入教室");
                break;
            case "2":
                //已结课
                helper.setTextColor(R.id.tv_item_date, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_item_title, Color.parseColor("#6E6E6E"));
                helper.setBackgroundRes(R.id.tv_item_status,R.drawable.bg_class_gray);
                helper.setText(R.id.tv_item_status,"已结课");
                break;
        }
    }
}
