/*
 * Binds class-list rows into item_class views: the title, the date and time joined by a space, a
 * type label, and a status label that also decides whether the row's button shows. Taps on that
 * button go through the adapter's child-click listener, so the hosting screen handles them.
 */
package com.fenreto.android.adapter;

import android.app.Activity;

import com.fenreto.android.R;
import com.fenreto.android.bean.ClassListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassListAdapter extends BaseQuickAdapter<ClassListBean.Rows, BaseViewHolder> {

    public Activity context;

    public ClassListAdapter(Activity context, List<ClassListBean.Rows> data) {
        super(R.layout.item_class, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean.Rows item) {
        // Registers the button so its taps reach the adapter's item-child click listener rather
        // than the row's item click.
        helper.addOnClickListener(R.id.btn_item_class);
        helper.setText(R.id.tv_item_title, item.cname);
        helper.setText(R.id.tv_item_date, item.classDate + " " + item.classTime);

        // Only type "1" reads 正课; any other value, such as "2", reads 体验课.
        if (item.classRoomType.equals("1")) {
            helper.setText(R.id.tv_item_type, "正课");
        } else {
            helper.setText(R.id.tv_item_type, "体验课");
        }

        // Only status "1" (开课中) keeps the button visible; "0" and "2" set it GONE. Any other value
        // changes neither view.
        switch (item.classRoomStatus) {
            case "0":
                helper.setText(R.id.tv_item_status, "未学习");
                helper.setGone(R.id.btn_item_class, false);
                break;
            case "1":
                helper.setText(R.id.tv_item_status, "开课中");
                helper.setGone(R.id.btn_item_class, true);
                break;
            case "2":
                helper.setText(R.id.tv_item_status, "已学习");
                helper.setGone(R.id.btn_item_class, false);
                break;
        }
    }
}
