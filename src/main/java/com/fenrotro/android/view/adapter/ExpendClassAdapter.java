/*
 * Renders class-consumption records. Each row shows the date, count and name, with "--" when the
 * date is empty, and an icon chosen from expendType.
 */
package com.fenrotro.android.view.adapter;

import android.text.TextUtils;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.ExpendClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpendClassAdapter extends BaseQuickAdapter<ExpendClassBean.ExpendClassChildBean, BaseViewHolder> {
    public ExpendClassAdapter(List<ExpendClassBean.ExpendClassChildBean> data) {
        super(R.layout.item_expend_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpendClassBean.ExpendClassChildBean item) {
        // TextUtils.isEmpty is true for both null and "", so either case shows "--".
        if (TextUtils.isEmpty(item.expendDateTime)){
            helper.setText(R.id.tv_item_date,"--");
        }else{
            helper.setText(R.id.tv_item_date,item.expendDateTime);
        }
        helper.setText(R.id.tv_item_status,item.consumeNum)
                .setText(R.id.tv_item_title,item.consumeName);
//        expendType 消费类型：1上课，2请假，3旷课
        switch (item.expendType){
            // Any expendType other than "1", "2" or "3" sets no icon, so a recycled row keeps its
            // previous one.
            case "1":
                helper.setImageResource(R.id.iv_state,R.mipmap.icon_attend_class);
                break;
            case "2":
                helper.setImageResource(R.id.iv_state,R.mipmap.icon_ask_for_leave);
                break;
            case "3":
                helper.setImageResource(R.id.iv_state,R.mipmap.icon_miss_class);
                break;
        }
    }
}
