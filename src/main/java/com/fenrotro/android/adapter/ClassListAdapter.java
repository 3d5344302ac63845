/*
 * Fills item_class rows from ClassListBean.Rows with the course name, the date plus time, a
 * lesson-type label, and a status label that also decides whether the row button is shown.
 */
package com.fenrotro.android.adapter;

import android.app.Activity;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.ClassListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassListAdapter extends BaseQuickAdapter<ClassListBean.Rows, BaseViewHolder>{

    public Activity context;

    public ClassListAdapter(Activity context, List<ClassListBean.Rows> datas) {
        super(R.layout.item_class, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean.Rows item) {
        // Registers the button as a child view, so taps reach the adapter's child-click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.btn_item_class);
        helper.setText(R.id.tv_item_title, item.cname);
        helper.setText(R.id.tv_item_date, item.classDate + " " + item.classTime);
        // classRoomType must be non-null because equals is called on it. Only "1" counts as a
        // regular lesson; every other value is labelled trial.
        if (item.classRoomType.equals("1")) {
            helper.setText(R.id.tv_item_type, "正课");
        } else {
            helper.setText(R.id.tv_item_type, "体验课");
        }
        switch (item.classRoomStatus) {
            case "0":
                helper.setText(R.id.tv_item_status, "已预约");
                // setGone with false hides the button and frees its space, so only status "1"
                // (started) shows it.
                helper.setGone(R.id.btn_item_class, false);
                break;
            case "1":
                helper.setText(R.id.tv_item_status, "已开课");
                helper.setGone(R.id.btn_item_class, true);
                break;
            case "2":
                helper.setText(R.id.tv_item_status, "已结课");
                helper.setGone(R.id.btn_item_class, false);
                break;
        }

    }
}
