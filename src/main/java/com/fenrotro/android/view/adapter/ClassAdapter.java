/*
 * Renders one bookable time slot per SecondTabClassBean.DateList. convert shows the slot's time,
 * then uses subType and isSelect to choose a label, card background, text colours and arrow
 * visibility. Every branch sets all of these, so a recycled row never keeps another slot's look.
 */
package com.fenrotro.android.view.adapter;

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
        helper.setText(R.id.tv_time,item.timeStr);
        // subType 1 is a bookable slot, split further by isSelect. 2 is already booked. Any other
        // value, such as 0 or 3, is shown as fully booked.
        switch (item.subType){
            case 1:
                //可选
                if (item.isSelect){
                    //已选中
                    helper.setText(R.id.tv_desc,"已选");
                    helper.setBackgroundRes(R.id.ll_card,R.drawable.bg_class_type1);
                    helper.setTextColor(R.id.tv_time, Color.parseColor("#333333"))
                            .setTextColor(R.id.tv_desc,Color.parseColor("#333333"));
                    // Only a bookable slot the user has selected shows the arrow; setGone with
                    // true makes the view visible and false hides it.
                    helper.setGone(R.id.iv_arrow,true);
                }else{
                    //未选中
                    helper.setText(R.id.tv_desc,"点击预约");
                    // An unselected bookable slot stands out with an orange "tap to book" label
                    // beside its dark time text.
                    helper.setBackgroundRes(R.id.ll_card,R.drawable.bg_class_type2);
                    helper.setTextColor(R.id.tv_time, Color.parseColor("#333333"))
                            .setTextColor(R.id.tv_desc,Color.parseColor("#FD9F2D"));
                    helper.setGone(R.id.iv_arrow,false);
                }
                break;
            case 2:
                //已预约
                helper.setText(R.id.tv_desc,"预约成功");
                // A booked slot uses white text for both time and label, drawn on its own card
                // background.
                helper.setBackgroundRes(R.id.ll_card,R.drawable.bg_class_type4);
                helper.setTextColor(R.id.tv_time, Color.parseColor("#FFFFFF"))
                        .setTextColor(R.id.tv_desc,Color.parseColor("#FFFFFF"));
                helper.setGone(R.id.iv_arrow,false);
                break;
            default:
                //约满
                helper.setText(R.id.tv_desc,"约满");
                helper.setBackgroundRes(R.id.ll_card,R.drawable.bg_class_type3);
                helper.setTextColor(R.id.tv_time, Color.parseColor("#9A9A9A"))
                        .setTextColor(R.id.tv_desc,Color.parseColor("#9A9A9A"));
                helper.setGone(R.id.iv_arrow,false);
                break;
        }
    }
}
