/*
 * Renders past class records. convert fills in the date, level and title, works out a homework
 * status label and loads the cover image with Glide. Taps on the image, status and evaluate views
 * are sent to the adapter's child-click listener.
 */
package com.fenrotro.android.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.ClassRecordBean;
import com.fenrotro.android.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassRecordAdapter extends BaseQuickAdapter<ClassRecordBean.ClassRecordListBean, BaseViewHolder> {
    public ClassRecordAdapter(List<ClassRecordBean.ClassRecordListBean> data) {
        super(R.layout.item_class_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassRecordBean.ClassRecordListBean item) {
        helper.addOnClickListener(R.id.fl_img);
        helper.addOnClickListener(R.id.tv_item_status);
        helper.addOnClickListener(R.id.tv_item_evaluate);
        // Date with time, and course name with grade, are each joined by one space; for example,
        // cname "A" and gradeName "B" give "A B".
        helper.setText(R.id.tv_item_date,item.classDate+" "+item.classTime)
                .setText(R.id.tv_item_level,item.cname+" "+item.gradeName)
                .setText(R.id.tv_item_title,item.classDayName);

        // jobStatus "1" shows "not finished" whatever the submission state. Otherwise
        // stuJobCommitStatus "1", "2" and "3" mean not finished, not reviewed and reviewed. Any
        // other value leaves the recycled row's text.
        if (item.jobStatus.equals("1")){
            //显示未完成
            helper.setText(R.id.tv_item_status,"未完成");
        }else{
            //不显示未完成 显示未点评、已点评
            switch (item.stuJobCommitStatus){
                case "1":
                    //未完成
                    helper.setText(R.id.tv_item_status,"未完成");
                    break;
                case "2":
                    //未点评
                    helper.setText(R.id.tv_item_status,"未点评");
                    break;
                case "3":
                    //已点评
                    helper.setText(R.id.tv_item_status,"已点评");
                    break;
            }
        }

        // With no cover URL nothing is loaded, so the ImageView keeps whatever a recycled row
        // showed.
        if (!TextUtils.isEmpty(item.coverImageUrl)) {
            ImageView imageIv = helper.getView(R.id.iv_img);
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform())
                    ;

            // Glide ties the request to the adapter's context, and into(imageIv) cancels any load
            // still pending on that view from an earlier bind.
            Glide.with(mContext)
                    .load(item.coverImageUrl)
                    .apply(requestOptions)
                    .into(imageIv);
        }
    }
}
