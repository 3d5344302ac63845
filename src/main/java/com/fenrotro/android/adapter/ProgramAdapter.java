package com.fenrotro.android.adapter;

import android.widget.ImageView;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.ProgramChildBean;
import com.fenrotro.android.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One course row: cover, name, description and a marker. tag 1 lists free courses ("免费"); tag
 * 2 paid ones, marked "已购买" when purchaseType is 2 and "付费" otherwise.
 */
public class ProgramAdapter extends BaseQuickAdapter<ProgramChildBean, BaseViewHolder> {

    private int mTag;

    public ProgramAdapter(List<ProgramChildBean> data, int tag) {
        super(R.layout.item_program, data);
        mTag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramChildBean item) {
        helper.setText(R.id.tv_item_title, item.subjectName);
        helper.setText(R.id.tv_item_desc, item.subjectDesc);
        String mark;
        if (mTag == 1) {
            mark = "免费";
        } else if (item.purchaseType == 2) {
            mark = "已购买";
        } else {
            mark = "付费";
        }
        helper.setText(R.id.tv_item_mark, mark);

        // A null cover clears the image, so a recycled row does not keep another cover.
        Glide.with(mContext)
                .load(item.subjectCover)
                .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform()))
                .into((ImageView) helper.getView(R.id.iv_item_cover));
    }
}
