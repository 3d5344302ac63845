/*
 * Renders homework items as a vertical timeline. convert hides the connecting line above the first
 * row and below the last one. It marks finished items using signId and picks a numbered icon from
 * configId.
 */
package com.fenrotro.android.view.adapter;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.HomeworkBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassHomeWorkAdapter extends BaseQuickAdapter<HomeworkBean.HomeworkListBean, BaseViewHolder> {
    public ClassHomeWorkAdapter(List<HomeworkBean.HomeworkListBean> data) {
        super(R.layout.item_class_homework, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkBean.HomeworkListBean item) {
        // setVisible(false) makes the line invisible rather than gone, so its space remains and
        // the state icon stays at the same height in every row.
        if (helper.getAdapterPosition()==0){
            helper.setVisible(R.id.iv_homework_state_top_line,false);
        }else{
            helper.setVisible(R.id.iv_homework_state_top_line,true);
        }

        // With a single item, position 0 is also the last, so both lines are hidden.
        if (helper.getAdapterPosition()==getData().size()-1){
            helper.setVisible(R.id.iv_homework_state_bottom_line,false);
        }else{
            helper.setVisible(R.id.iv_homework_state_bottom_line,true);
        }

        helper.setText(R.id.tv_name,item.materialName);
        // Only "1" counts as finished, which shows the finished icon and the tick. Any other value
        // shows the unfinished icon and hides the tick.
        if (item.signId.equals("1")){
            helper.setImageResource(R.id.iv_homework_state,R.mipmap.icon_class_homework_finish);
            helper.setGone(R.id.iv_gou,true);
        }else{
            helper.setImageResource(R.id.iv_homework_state,R.mipmap.icon_class_homework_no_finish);
            helper.setGone(R.id.iv_gou,false);
        }

        // configId "1" to "5" each select their own icon. Any other value leaves iv_item with the
        // image the recycled row had before.
        switch (item.configId){
            case "1":
                helper.setImageResource(R.id.iv_item,R.mipmap.icon_class_homework_first);
                break;
            case "2":
                helper.setImageResource(R.id.iv_item,R.mipmap.icon_class_homework_second);
                break;
            case "3":
                helper.setImageResource(R.id.iv_item,R.mipmap.icon_class_homework_third);
                break;
            case "4":
                helper.setImageResource(R.id.iv_item,R.mipmap.icon_class_homework_forth);
                break;
            case "5":
                helper.setImageResource(R.id.iv_item,R.mipmap.icon_class_homework_fifth);
                break;
        }
    }
}
