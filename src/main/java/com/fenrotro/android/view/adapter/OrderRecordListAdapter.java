/*
 * Binds each booking-record row to the item_class_new layout, picking the title text and a colour
 * scheme from the row's schedule status. Taps on the row button are registered here and delivered
 * through the base adapter's child-click listener, so the hosting screen decides what the button
 * does.
 */
package com.fenrotro.android.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.OrderRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 预约记录的列表适配器
 */
public class OrderRecordListAdapter extends BaseQuickAdapter<OrderRecordBean.Rows,BaseViewHolder> {
    public Activity context;

    public OrderRecordListAdapter(Activity context,List<OrderRecordBean.Rows> datas){
        super(R.layout.item_class_new,datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderRecordBean.Rows item) {
        TextView tvStatus = helper.getView(R.id.tv_item_status);
        TextView tvTitle = helper.getView(R.id.tv_item_title);
        TextView tvDate = helper.getView(R.id.tv_item_date);
        Button btnRun = helper.getView(R.id.btn_item_class);
        helper.addOnClickListener(R.id.btn_item_class);


        // A null or empty course name shows the "排课中..." placeholder instead of a blank title.
        if (TextUtils.isEmpty(item.currName)){
            helper.setText(R.id.tv_item_title,"排课中...");
        }else{
            helper.setText(R.id.tv_item_title,item.currName);
        }

        // Date and time are joined with one space, and a null part shows up as the text "null".
        helper.setText(R.id.tv_item_date,item.dateStr+" "+item.timeStr);

        // The status label always reads "未开课", and only its colours change below.
        tvStatus.setText("未开课");
        // A null courseSchStatus throws NullPointerException from the String switch. "1" shows
        // orange styling with "取消预约", and "2" greys the label, title and date and shows "取消成功".
        // Any other value sets nothing, so a recycled row keeps its previous styling.
        switch (item.courseSchStatus) {
            case "1":
                btnRun.setBackgroundResource(R.drawable.bg_btn_orange01);
                tvStatus.setBackgroundResource(R.drawable.bg_class_orange01);
                tvStatus.setTextColor(Color.parseColor("#FDBB69"));
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvDate.setTextColor(Color.parseColor("#999999"));
                helper.setText(R.id.btn_item_class,"取消预约");
                break;
            case "2":
                btnRun.setBackgroundResource(R.drawable.bg_btn_orange02);
                tvStatus.setBackgroundResource(R.drawable.bg_class_gray01);
                tvStatus.setTextColor(Color.parseColor("#D7C5AF"));
                tvTitle.setTextColor(Color.parseColor("#D7C5AF"));
                tvDate.setTextColor(Color.parseColor("#D7C5AF"));
                helper.setText(R.id.btn_item_class,"取消成功");
                break;
        }

    }
}
