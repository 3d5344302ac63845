/*
 * Binds R.id.video_player to ConfirmVideoActivity.mPlayer, using the window's decor view as root
 * when none is given. The lookup throws if the id is missing or the view has another type.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ConfirmVideoActivity_ViewBinding implements Unbinder {
    private ConfirmVideoActivity target;

    public ConfirmVideoActivity_ViewBinding(ConfirmVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmVideoActivity_ViewBinding(ConfirmVideoActivity target, View source) {
        this.target = target;

        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayer'", StandardGSYVideoPlayer.class);
    }

    @Override
    public void unbind() {
        ConfirmVideoActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayer = null;
    }
}
