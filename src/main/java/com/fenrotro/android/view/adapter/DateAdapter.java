/*
 * Renders the strip of selectable days. Each SecondTabDateBean shows its week label and the day of
 * the month taken from its yyyy-MM-dd date. The chosen day gets white text on the selected
 * background, and the other days get dark text on the normal one.
 */
package com.fenrotro.android.view.adapter;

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
        // The date is parsed with the full pattern and then formatted with "dd", so a date ending
        // in "-05" shows as "05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        // The week text is set before parsing happens. If the date fails to parse, the week is
        // shown, but the day, colours and background keep the recycled row's values, and only a
        // stack trace is printed.
        try {
            helper.setText(R.id.tv_week,item.week)
                    .setText(R.id.tv_day,simpleDateFormat.format(simpleDateFormat2.parse(item.date)));
            if (item.isSelect){
                helper.setTextColor(R.id.tv_week, Color.parseColor("#FFFFFF"))
                        .setBackgroundRes(R.id.item_view,R.drawable.bg_date_select)
                        .setTextColor(R.id.tv_day,Color.parseColor("#FFFFFF"));
            }else{
                helper.setTextColor(R.id.tv_week, Color.parseColor("#343434"))
                        .setBackgroundRes(R.id.item_view,R.drawable.bg_date_normal)
                        .setTextColor(R.id.tv_day,Color.parseColor("#343434"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
