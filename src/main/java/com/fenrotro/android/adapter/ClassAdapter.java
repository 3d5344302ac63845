/*
 * Binds each SecondTabClassBean.DateList time slot to the item_second_tab_class row layout through
 * BaseQuickAdapter, which calls convert once per visible row. The slot's subType picks one of
 * three looks: bookable, already booked, or anything else as not bookable. Within the bookable
 * case, isSelect switches between a highlighted style and a plain one.
 */
package com.fenrotro.android.adapter;

import android.graphics.Color;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.SecondTabClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<SecondTabClassBean.DateList, BaseViewHolder> {
    public ClassAdapter(List<SecondTabClassBean.DateList> data) {
        super(R.layout.item_second_tab_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondTabClassBean.DateList item) {
        helper.setText(R.id.tv_time, item.timeStr);

        // Each branch sets its own card background, text colors, divider color and fl_circle
        // visibility, because a recycled row keeps what its previous item set. A subType of 0, 3
        // or any value other than 1 and 2 falls to the last branch.
        if (item.subType == 1) {
            //可以预约
            if (item.isSelect) {
                // A selected bookable slot reuses the white-on-bg_class_type1 look of a booked
                // slot, but it also shows the arrow.
                helper.setText(R.id.tv_desc, "可以预约");
                helper.setBackgroundRes(R.id.ll_card, R.drawable.bg_class_type1);
                helper.setTextColor(R.id.tv_time, Color.parseColor("#FFFFFF")).setTextColor(R.id.tv_desc, Color.parseColor("#FFFFFF"));
                helper.setBackgroundColor(R.id.v_line, Color.parseColor("#FFFFFF"));
                helper.setVisible(R.id.fl_circle, true);
                helper.setVisible(R.id.iv_arrow, true);
            } else {
                helper.setText(R.id.tv_desc, "可以预约");
                helper.setBackgroundRes(R.id.ll_card, R.drawable.bg_class_type2);
                helper.setTextColor(R.id.tv_time, Color.parseColor("#FEA02E")).setTextColor(R.id.tv_desc, Color.parseColor("#FEA02E"));
                helper.setBackgroundColor(R.id.v_line, Color.parseColor("#E7E4D4"));
                helper.setVisible(R.id.fl_circle, true);
                helper.setVisible(R.id.iv_arrow, false);
            }
        } else if (item.subType == 2) {
            //已预约
            helper.setText(R.id.tv_desc, "已预约");
            helper.setBackgroundRes(R.id.ll_card, R.drawable.bg_class_type1);
            helper.setTextColor(R.id.tv_time, Color.parseColor("#FFFFFF")).setTextColor(R.id.tv_desc, Color.parseColor("#FFFFFF"));
            helper.setBackgroundColor(R.id.v_line, Color.parseColor("#FFFFFF"));
            helper.setVisible(R.id.fl_circle, false);
        } else {
            //不可预约
            helper.setText(R.id.tv_desc, "不可预约");
            helper.setBackgroundRes(R.id.ll_card, R.drawable.bg_class_type3);
            helper.setTextColor(R.id.tv_time, Color.parseColor("#9A9A9A")).setTextColor(R.id.tv_desc, Color.parseColor("#9A9A9A"));
            helper.setBackgroundColor(R.id.v_line, Color.parseColor("#E7E4D4"));
            helper.setVisible(R.id.fl_circle, false);
        }

    }
}
