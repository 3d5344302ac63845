/*
 * Binds a HomeworkConfirmActivity's views to its fields and sends clicks on four views to its
 * onClick, then undoes all of it in unbind. The constructor looks up each view by id under a
 * source root. It keeps its own references to the four clickable views so that unbind can later
 * detach their listeners. The target is cleared on the first unbind, so unbind must run at most
 * once.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class HomeworkConfirmActivity_ViewBinding implements Unbinder {
  private HomeworkConfirmActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the other three View fields serve the
   * same purpose.
   */
  private View ivPlayView;

  private View tvConfirmView;

  private View ivVideoDelView;

  private View ivVoiceDelView;

  public HomeworkConfirmActivity_ViewBinding(HomeworkConfirmActivity target) {
    // Binds against the window's decor view, so every required id must already be in the window's
    // hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkConfirmActivity_ViewBinding(final HomeworkConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type; the description string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.cbVideo = Utils.findRequiredViewAsType(source, R.id.cb_video, "field 'cbVideo'", CheckBox.class);
    target.cbImage = Utils.findRequiredViewAsType(source, R.id.cb_image, "field 'cbImage'", CheckBox.class);
    target.cbRecording = Utils.findRequiredViewAsType(source, R.id.cb_recording, "field 'cbRecording'", CheckBox.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvWorkContent = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'tvWorkContent'", TextView.class);
    target.wvWorkContent2 = Utils.findRequiredViewAsType(source, R.id.wv_work_content2, "field 'wvWorkContent2'", WebView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    // iv_play is both a field and a click target, so it is looked up once as a plain View and then
    // cast. The field and the listener therefore share one instance.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = Utils.castView(view, R.id.iv_play, "field 'ivVoice'", ImageView.class);
    ivPlayView = view;
    // The listener captures the final target, and DebouncingOnClickListener drops rapid repeat
    // clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvVoice'", TextView.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.vp_player, "field 'mPlayer'", StandardGSYVideoPlayer.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    // tv_confirm, iv_video_del and iv_voice_del have no field on the activity; this class holds
    // the only reference to them, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_del, "method 'onClick'");
    ivVideoDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_del, "method 'onClick'");
    ivVoiceDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkConfirmActivity target = this.target;
    // A second call finds target null and throws here, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.cbVideo = null;
    target.cbImage = null;
    target.cbRecording = null;
    target.etInput = null;
    target.tvNum = null;
    target.tvWorkContent = null;
    target.wvWorkContent2 = null;
    target.llVideo = null;
    target.llImage = null;
    target.llVoice = null;
    target.ivVoice = null;
    target.tvVoice = null;
    target.mPlayer = null;
    target.rvImage = null;

    // Each anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity reachable after unbinding.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivVideoDelView.setOnClickListener(null);
    ivVideoDelView = null;
    ivVoiceDelView.setOnClickListener(null);
    ivVoiceDelView = null;
  }
}
