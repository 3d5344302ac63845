/*
 * Lists chosen time slots in item_second_tab_dialog rows, each with date, weekday and time text
 * and its own delete icon.
 */
package com.fenrotro.android.adapter;

import android.app.Activity;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.SecondTabClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecondTabDialogAdapter extends BaseQuickAdapter<SecondTabClassBean.DateList, BaseViewHolder> {

    public Activity context;

    public SecondTabDialogAdapter(List<SecondTabClassBean.DateList> data) {
        super(R.layout.item_second_tab_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondTabClassBean.DateList item) {

        // Taps on the delete icon go to the adapter's child-click listener, which receives the
        // position of the slot to remove.
        helper.addOnClickListener(R.id.iv_delete);

        helper.setText(R.id.tv_date, item.date)
                .setText(R.id.tv_week, item.week)
                .setText(R.id.tv_time, item.timeStr);

    }

}
