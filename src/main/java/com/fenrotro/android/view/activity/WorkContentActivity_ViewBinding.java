/*
 * Connects a WorkContentActivity to the views in its layout. The constructor looks up each view by
 * resource id, casts it and stores it in the matching activity field. It also gives three image
 * views debounced click listeners, and all three forward to the activity's single click method.
 * unbind reverses this by clearing every field and listener, and it may run only once per binding.
 * The three listener-carrying views are also kept in this object's own fields, so unbind can still
 * reach them after it has nulled the activity's references.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stx.xhb.androidx.XBanner;

public class WorkContentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private WorkContentActivity target;

  /**
   * This field and the two below hold the clickable views separately from the activity's fields,
   * so unbind can remove their listeners after the activity's fields are nulled.
   */
  private View ivPlayView;

  private View ivDeleteView;

  private View ivTeacherPlayView;

  /**
   * Binds against the window's decor view, so the lookups search the whole content hierarchy. The
   * activity's content view must already be set when this runs.
   */
  public WorkContentActivity_ViewBinding(WorkContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException naming the field when the id is missing
   * or has the wrong type. A layout without one of these ids therefore fails here, not later with
   * a null field.
   */
  public WorkContentActivity_ViewBinding(final WorkContentActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is looked up as a plain View first, so the same instance
    // gets both the cast field and the listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher_content, "field 'llTeacher'", LinearLayout.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.vp_player, "field 'mPlayer'", StandardGSYVideoPlayer.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_item_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_item_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_item_time3, "field 'tvTime3'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'tvWork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivVoice' and method 'click'");
    target.ivVoice = Utils.castView(view, R.id.iv_play, "field 'ivVoice'", ImageView.class);
    ivPlayView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches click once. p0 is the tapped view, and click is shared by all three
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvVoice'", TextView.class);
    target.tvTeacherDate = Utils.findRequiredViewAsType(source, R.id.tv_teacher_date, "field 'tvTeacherDate'", TextView.class);
    target.tvTeacherContent = Utils.findRequiredViewAsType(source, R.id.tv_teacher_content, "field 'tvTeacherContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_work_delete, "field 'ivDelete' and method 'click'");
    target.ivDelete = Utils.castView(view, R.id.iv_work_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.wvWorkContent2 = Utils.findRequiredViewAsType(source, R.id.wv_work_content2, "field 'wvWorkContent2'", WebView.class);
    target.tvStuContent = Utils.findRequiredViewAsType(source, R.id.tv_stu_content, "field 'tvStuContent'", TextView.class);
    target.tvStuDate = Utils.findRequiredViewAsType(source, R.id.tv_stu_date, "field 'tvStuDate'", TextView.class);
    target.llTeacherVideo = Utils.findRequiredViewAsType(source, R.id.ll_teacher_video, "field 'llTeacherVideo'", LinearLayout.class);
    target.llTeacherPic = Utils.findRequiredViewAsType(source, R.id.ll_teacher_pic, "field 'llTeacherPic'", LinearLayout.class);
    target.llTeacherVoice = Utils.findRequiredViewAsType(source, R.id.ll_teacher_voice, "field 'llTeacherVoice'", LinearLayout.class);
    target.mTeacherPlayer = Utils.findRequiredViewAsType(source, R.id.vp_teacher_player, "field 'mTeacherPlayer'", StandardGSYVideoPlayer.class);
    target.xBannerTeacher = Utils.findRequiredViewAsType(source, R.id.xbanner_teacher, "field 'xBannerTeacher'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.iv_teacher_play, "field 'ivTeacherVoice' and method 'click'");
    target.ivTeacherVoice = Utils.castView(view, R.id.iv_teacher_play, "field 'ivTeacherVoice'", ImageView.class);
    ivTeacherPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTeacherVoice = Utils.findRequiredViewAsType(source, R.id.tv_teacher_time, "field 'tvTeacherVoice'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first. A null here means unbind has already
    // run.
    WorkContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.titleBar = null;
    target.llTeacher = null;
    target.mPlayer = null;
    target.xBanner = null;
    target.llVideo = null;
    target.llPic = null;
    target.llVoice = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvWork = null;
    target.ivVoice = null;
    target.tvVoice = null;
    target.tvTeacherDate = null;
    target.tvTeacherContent = null;
    target.ivDelete = null;
    target.wvWorkContent2 = null;
    target.tvStuContent = null;
    target.tvStuDate = null;
    target.llTeacherVideo = null;
    target.llTeacherPic = null;
    target.llTeacherVoice = null;
    target.mTeacherPlayer = null;
    target.xBannerTeacher = null;
    target.ivTeacherVoice = null;
    target.tvTeacherVoice = null;

    // Each listener captures the activity, so removing it also breaks the reference from the view
    // back to the activity.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivTeacherPlayView.setOnClickListener(null);
    ivTeacherPlayView = null;
  }
}
