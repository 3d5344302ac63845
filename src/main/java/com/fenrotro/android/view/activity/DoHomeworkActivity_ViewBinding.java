/*
 * Binds DoHomeworkActivity's player, title and description text views and next button from the
 * given root after the superclass constructor has run. With no root given, the window's decor view
 * is used. Each lookup throws if the id is missing or the view has another type.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseTitleActivity_ViewBinding;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DoHomeworkActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private DoHomeworkActivity target;

    public DoHomeworkActivity_ViewBinding(DoHomeworkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DoHomeworkActivity_ViewBinding(DoHomeworkActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.vp_player, "field 'mPlayer'", StandardGSYVideoPlayer.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    }

    /**
     * Clears this class's four fields before super.unbind. A second call throws, because target is
     * already null.
     */
    @Override
    public void unbind() {
        DoHomeworkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayer = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.ivNext = null;

        super.unbind();
    }
}
