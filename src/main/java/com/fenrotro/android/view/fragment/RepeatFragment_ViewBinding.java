/*
 * Binds RepeatFragment's views from a root view and wires clicks to the fragment. The constructor
 * looks up each id, stores the view in the fragment's field and, for clickable ids, sets a
 * listener that calls target.onClick with the clicked view. Views that are clickable but have no
 * field are kept only in this class. unbind reverses it and can run once.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

/**
 * Written by hand in the generated ButterKnife 10 form: binds RepeatFragment's 10 views and routes
 * the 7 clickable ids to onClick(). Listener fields are named after the view id.
 */
public class RepeatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private RepeatFragment target;

  /**
   * These view fields exist so unbind can remove the listeners again, including for views the
   * fragment holds no field for.
   */
  private View viewfl_audio;

  private View viewfl_mc;

  private View viewfl_mc_finish;

  private View viewiv_audition;

  private View viewtv_audition;

  private View viewtv_score;

  private View viewtv_score1;

  public RepeatFragment_ViewBinding(final RepeatFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the given description when the id is not in the layout, so a missing view fails
    // at binding time rather than later.
    view = Utils.findRequiredView(source, R.id.fl_audio, "field 'flAudio' and method 'onClick'");
    // castView throws if the view found is not a FrameLayout.
    target.flAudio = Utils.castView(view, R.id.fl_audio, "field 'flAudio'", FrameLayout.class);
    viewfl_audio = view;
    // ButterKnife's debouncing listener ignores a click that follows another one before clicking
    // is re-enabled on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick receives all seven views, so it must tell them apart by p0's id.
        target.onClick(p0);
      }
    });
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_mc, "field 'fl_mc' and method 'onClick'");
    target.fl_mc = Utils.castView(view, R.id.fl_mc, "field 'fl_mc'", FrameLayout.class);
    viewfl_mc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_step3_record, "field 'ivRecord'", ImageView.class);
    target.rlPrepare = Utils.findRequiredViewAsType(source, R.id.rl_prepare, "field 'rlPrepare'", RelativeLayout.class);
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.ivRLeft = Utils.findRequiredViewAsType(source, R.id.iv_record_left, "field 'ivRLeft'", ImageView.class);
    target.ivRRight = Utils.findRequiredViewAsType(source, R.id.iv_record_right, "field 'ivRRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onClick'");
    target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    viewtv_score = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // fl_mc_finish, iv_audition, tv_audition and tv_score1 get only a click listener, no field in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.fl_mc_finish, "method 'onClick'");
    viewfl_mc_finish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audition, "method 'onClick'");
    viewiv_audition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audition, "method 'onClick'");
    viewtv_audition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score1, "method 'onClick'");
    viewtv_score1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepeatFragment target = this.target;
    // A second unbind fails here instead of dereferencing views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is gone.
    target.flAudio = null;
    target.ivAudio = null;
    target.fl_mc = null;
    target.ivRecord = null;
    target.rlPrepare = null;
    target.rlFinish = null;
    target.ivRLeft = null;
    target.ivRRight = null;
    target.tvScore = null;
    target.tvContent = null;

    // Removing the listeners drops each view's reference to target through the anonymous listener.
    viewfl_audio.setOnClickListener(null);
    viewfl_audio = null;
    viewfl_mc.setOnClickListener(null);
    viewfl_mc = null;
    viewfl_mc_finish.setOnClickListener(null);
    viewfl_mc_finish = null;
    viewiv_audition.setOnClickListener(null);
    viewiv_audition = null;
    viewtv_audition.setOnClickListener(null);
    viewtv_audition = null;
    viewtv_score.setOnClickListener(null);
    viewtv_score = null;
    viewtv_score1.setOnClickListener(null);
    viewtv_score1 = null;
  }
}
