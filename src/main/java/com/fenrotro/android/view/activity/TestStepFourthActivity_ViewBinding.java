/*
 * Binds the views of the fourth test-step screen to fields of TestStepFourthActivity and routes
 * four of them to its click method, following ButterKnife's Unbinder contract. The constructor
 * looks up each id under a root view and fails if a view is missing or has the wrong type. It also
 * keeps each clickable view in a field of its own. unbind uses those stored views to detach the
 * listeners and then nulls every activity field; it may run only once, and a second call throws.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class TestStepFourthActivity_ViewBinding implements Unbinder {
  private TestStepFourthActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view; the same holds for the
   * three view fields below.
   */
  private View view2131296912;

  private View view2131296920;

  private View view2131296548;

  private View view2131296547;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public TestStepFourthActivity_ViewBinding(TestStepFourthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestStepFourthActivity_ViewBinding(final TestStepFourthActivity target, View source) {
    this.target = target;

    View view;
    target.ivStep01 = Utils.findRequiredViewAsType(source, R.id.iv_step_01, "field 'ivStep01'", ImageView.class);
    target.rlStep02 = Utils.findRequiredViewAsType(source, R.id.rl_step_02, "field 'rlStep02'", RelativeLayout.class);
    target.ivStep02 = Utils.findRequiredViewAsType(source, R.id.iv_step_02, "field 'ivStep02'", ImageView.class);
    target.tvStep02 = Utils.findRequiredViewAsType(source, R.id.tv_step_02, "field 'tvStep02'", TextView.class);
    target.rlStep03 = Utils.findRequiredViewAsType(source, R.id.rl_step_03, "field 'rlStep03'", RelativeLayout.class);
    target.ivStep03 = Utils.findRequiredViewAsType(source, R.id.iv_step_03, "field 'ivStep03'", ImageView.class);
    target.tvStep03 = Utils.findRequiredViewAsType(source, R.id.tv_step_03, "field 'tvStep03'", TextView.class);
    target.rlStep04 = Utils.findRequiredViewAsType(source, R.id.rl_step_04, "field 'rlStep04'", RelativeLayout.class);
    target.ivStep04 = Utils.findRequiredViewAsType(source, R.id.iv_step_04, "field 'ivStep04'", ImageView.class);
    target.tvStep04 = Utils.findRequiredViewAsType(source, R.id.tv_step_04, "field 'tvStep04'", TextView.class);
    // The play icon is both a bound field and a click source, so it is found once as a plain View
    // and then cast, letting one lookup serve both roles.
    view = Utils.findRequiredView(source, R.id.iv_step4_play, "field 'ivPlay' and method 'click'");
    target.ivPlay = Utils.castView(view, R.id.iv_step4_play, "field 'ivPlay'", ImageView.class);
    view2131296912 = view;
    // The debouncing listener ignores taps that follow in quick succession; each accepted tap goes
    // to target.click, which tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.vvPlay = Utils.findRequiredViewAsType(source, R.id.vv_step4_play, "field 'vvPlay'", VideoView.class);
    // The exit icon and the two step-2 buttons have no field in the activity and are looked up
    // only to attach click.
    view = Utils.findRequiredView(source, R.id.iv_test_exit, "method 'click'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step2_yes, "method 'click'");
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step2_no, "method 'click'");
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestStepFourthActivity target = this.target;
    // target doubles as the still-bound flag, so clearing it first makes any later call fail here
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStep01 = null;
    target.rlStep02 = null;
    target.ivStep02 = null;
    target.tvStep02 = null;
    target.rlStep03 = null;
    target.ivStep03 = null;
    target.tvStep03 = null;
    target.rlStep04 = null;
    target.ivStep04 = null;
    target.tvStep04 = null;
    target.ivPlay = null;
    target.vvPlay = null;

    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
  }
}
