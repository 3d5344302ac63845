/*
 * Binds ClassroomTestFragment's player and four views by id from the given root view, and throws
 * with the field name if an id is missing or has another type. After unbind nulls those fields,
 * the fragment's onResume and onPause skip the player through their null check.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ClassroomTestFragment_ViewBinding implements Unbinder {
  private ClassroomTestFragment target;

  public ClassroomTestFragment_ViewBinding(ClassroomTestFragment target, View source) {
    this.target = target;

    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.vp_player, "field 'mPlayer'", StandardGSYVideoPlayer.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassroomTestFragment target = this.target;
    // Unbinding twice throws; clearing target first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivNext = null;
    target.tvContent = null;
  }
}
