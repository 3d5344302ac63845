/*
 * Renders each SecondTabDateBean as a date chip in item_second_tab_date, showing the weekday text
 * and the day of month. When isSelect is set, the chip switches to white text on bg_date_select.
 */
package com.fenrotro.android.adapter;

import android.graphics.Color;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.SecondTabDateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DateAdapter extends BaseQuickAdapter<SecondTabDateBean, BaseViewHolder> {
    public DateAdapter(List<SecondTabDateBean> data) {
        super(R.layout.item_second_tab_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondTabDateBean item) {
        // item.date is parsed with the yyyy-MM-dd pattern and reformatted with dd, so a date whose
        // day field is 5 shows as "05".
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            helper.setText(R.id.tv_week, item.week)
                    .setText(R.id.tv_day, sdf.format(sdf1.parse(item.date)));
            if (item.isSelect) {
                helper.setTextColor(R.id.tv_week, Color.parseColor("#FFFFFF"))
                        .setBackgroundRes(R.id.item_view, R.drawable.bg_date_select)
                        .setTextColor(R.id.tv_day, Color.parseColor("#FFFFFF"));
            } else {
                helper.setTextColor(R.id.tv_week, Color.parseColor("#343434"))
                        .setBackgroundRes(R.id.item_view, R.drawable.bg_date_normal)
                        .setTextColor(R.id.tv_day, Color.parseColor("#343434"));
            }
        } catch (ParseException e) {
            // If parsing fails, tv_week is already set, because the receiver call runs before the
            // argument. The day text and colors stay as the recycled row had them.
            e.printStackTrace();
        }
    }
}
