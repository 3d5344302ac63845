/*
 * Binds mPlayer on top of the bindings made by the BaseTitleActivity parent binding. unbind clears
 * this class's own field and then hands over to the parent's unbind.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseTitleActivity_ViewBinding;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class HomeworkVideoLookActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private HomeworkVideoLookActivity target;

  public HomeworkVideoLookActivity_ViewBinding(HomeworkVideoLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkVideoLookActivity_ViewBinding(HomeworkVideoLookActivity target, View source) {
    // The parent binds its views first, from the same source root.
    super(target, source);

    this.target = target;

    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.vp_player, "field 'mPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    HomeworkVideoLookActivity target = this.target;
    // The guard throws before super.unbind, so a repeated call never reaches the parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before the parent unbinds, the reverse of the binding order.
    target.mPlayer = null;

    super.unbind();
  }
}
