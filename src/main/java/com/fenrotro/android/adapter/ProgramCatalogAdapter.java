package com.fenrotro.android.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.fenrotro.android.R;
import com.fenrotro.android.bean.ProgramCatalogBean;
import com.fenrotro.android.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One video row of a course catalog: cover, name and duration.
 */
public class ProgramCatalogAdapter extends BaseQuickAdapter<ProgramCatalogBean.VideoList, BaseViewHolder> {

    public ProgramCatalogAdapter(List<ProgramCatalogBean.VideoList> data) {
        super(R.layout.item_program_catalog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramCatalogBean.VideoList item) {
        helper.setText(R.id.tv_item_title, item.videoName);
        helper.setText(R.id.tv_item_duration, TextUtils.isEmpty(item.duration) ? "" : "时长 " + item.duration);

        // A null cover clears the image, so a recycled row does not keep another cover.
        Glide.with(mContext)
                .load(item.videoCover)
                .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform()))
                .into((ImageView) helper.getView(R.id.iv_item_cover));
    }
}
