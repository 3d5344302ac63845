/*
 * Shows each chosen class slot as date, weekday and time in item_second_tab_dialog rows. Taps on
 * the delete icon go to the base adapter's child-click listener, so the owner removes the slot.
 */
package com.fenrotro.android.view.adapter;

import android.app.Activity;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.SecondTabClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecondTabDialogAdapter extends BaseQuickAdapter<SecondTabClassBean.DateList,BaseViewHolder>{

    public Activity context;

    public SecondTabDialogAdapter(List<SecondTabClassBean.DateList> datas) {
        super(R.layout.item_second_tab_dialog, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondTabClassBean.DateList item) {

        helper.addOnClickListener(R.id.iv_delete);
        // The calls can be chained because each setText returns the same holder.
        helper.setText(R.id.tv_date, item.date)
              .setText(R.id.tv_week, item.week)
              .setText(R.id.tv_time, item.timeStr);
    }
}
