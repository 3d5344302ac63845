/*
 * Displays booking records from OrderRecordBean.Rows in item_class_new rows. convert fetches the
 * status, title, date and button views directly so it can change their backgrounds and colors. It
 * styles them by courseSchStatus: "1" is an active booking whose button offers cancellation, and
 * "2" is a cancelled one drawn in muted colors.
 */
package com.fenrotro.android.adapter;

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

public class OrderRecordListAdapter extends BaseQuickAdapter<OrderRecordBean.Rows, BaseViewHolder> {

    public Activity context;

    public OrderRecordListAdapter(Activity context, List<OrderRecordBean.Rows> datas) {
        super(R.layout.item_class_new, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRecordBean.Rows item) {

        TextView tvStatus = helper.getView(R.id.tv_item_status);
        TextView tvTitle = helper.getView(R.id.tv_item_title);
        TextView tvTime = helper.getView(R.id.tv_item_date);
        Button btn = helper.getView(R.id.btn_item_class);

        helper.addOnClickListener(R.id.btn_item_class);
        // TextUtils.isEmpty treats null and empty the same, so a record with no course name yet
        // shows the scheduling placeholder.
        if (TextUtils.isEmpty(item.currName)) {
            helper.setText(R.id.tv_item_title, "排课中...");
        } else {
            helper.setText(R.id.tv_item_title, item.currName);
        }

        helper.setText(R.id.tv_item_date, item.dateStr + " " + item.timeStr);
        // The status text is reset to the not-started label on every bind, before the switch, and
        // neither case changes it.
        tvStatus.setText("未开课");
        // courseSchStatus must be non-null, because a switch on a null String throws
        // NullPointerException. Values other than "1" and "2" leave the colors and the button text
        // untouched.
        switch (item.courseSchStatus) {
            case "1":
                //取消预约
                btn.setBackgroundResource(R.drawable.bg_btn_orange01);
                tvStatus.setBackgroundResource(R.drawable.bg_class_orange01);
                tvStatus.setTextColor(Color.parseColor("#FDBB69"));
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTime.setTextColor(Color.parseColor("#999999"));
                helper.setText(R.id.btn_item_class, "取消预约");
                break;
            case "2":
                //已取消
                btn.setBackgroundResource(R.drawable.bg_btn_orange02);
                tvStatus.setBackgroundResource(R.drawable.bg_class_gray01);
                tvStatus.setTextColor(Color.parseColor("#D7C5AF"));
                tvTitle.setTextColor(Color.parseColor("#D7C5AF"));
                tvTime.setTextColor(Color.parseColor("#D7C5AF"));
                helper.setText(R.id.btn_item_class, "取消成功");
                break;
        }
    }
}
