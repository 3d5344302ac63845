/*
 * Connects the fifth test screen's fields to views in its layout and routes five clickable views
 * to its click method, then undoes all of it on unbind. The constructor fills every bound field of
 * the target and attaches one listener per clickable view. It keeps those views in its own fields
 * so that unbind can later detach them. unbind can run only once: it clears the target reference
 * first, and a second call throws.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class TestStepFifthActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private TestStepFifthActivity target;

  /**
   * Each of these holds a clickable view so that unbind can remove its listener.
   */
  private View ivTestExitView;
  private View btnTestProblemView;
  private View btnTestRetryView;
  private View btnTestCompleteView;
  private View btnStep5RetryView;

  public TestStepFifthActivity_ViewBinding(TestStepFifthActivity target) {
    // Binds against the window's decor view, so lookups search all content the activity has set;
    // that content must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TestStepFifthActivity_ViewBinding(final TestStepFifthActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so the layout has to contain every one of these ids.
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
    target.rlStep05 = Utils.findRequiredViewAsType(source, R.id.rl_step_05, "field 'rlStep05'", RelativeLayout.class);
    target.ivStep05 = Utils.findRequiredViewAsType(source, R.id.iv_step_05, "field 'ivStep05'", ImageView.class);
    target.tvStep05 = Utils.findRequiredViewAsType(source, R.id.tv_step_05, "field 'tvStep05'", TextView.class);
    target.llOk = Utils.findRequiredViewAsType(source, R.id.ll_step5_ok, "field 'llOk'", LinearLayout.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_step5_fail, "field 'llFail'", LinearLayout.class);
    target.rlNetFail = Utils.findRequiredViewAsType(source, R.id.rl_net_fail, "field 'rlNetFail'", RelativeLayout.class);
    target.rlRecordFail = Utils.findRequiredViewAsType(source, R.id.rl_record_fail, "field 'rlRecordFail'", RelativeLayout.class);
    target.rlCameraFail = Utils.findRequiredViewAsType(source, R.id.rl_camera_fail, "field 'rlCameraFail'", RelativeLayout.class);
    target.rlVideoFail = Utils.findRequiredViewAsType(source, R.id.rl_video_fail, "field 'rlVideoFail'", RelativeLayout.class);
    // The exit icon is both a bound field and a click target, so it is looked up once as a plain
    // View, cast for the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_test_exit, "field 'ivExit' and method 'click'");
    target.ivExit = Utils.castView(view, R.id.iv_test_exit, "field 'ivExit'", ImageView.class);
    ivTestExitView = view;
    // Every listener forwards to the same click method, which picks an action from the view's id.
    // The debouncing base class drops a click that arrives before an earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_problem, "method 'click'");
    btnTestProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_retry, "method 'click'");
    btnTestRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_complete, "method 'click'");
    btnTestCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step5_retry, "method 'click'");
    btnStep5RetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestStepFifthActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind throw instead of nulling the
    // fields twice.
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
    target.rlStep05 = null;
    target.ivStep05 = null;
    target.tvStep05 = null;
    target.llOk = null;
    target.llFail = null;
    target.rlNetFail = null;
    target.rlRecordFail = null;
    target.rlCameraFail = null;
    target.rlVideoFail = null;
    target.ivExit = null;

    // Listeners are removed so that the views no longer reference the activity through them.
    ivTestExitView.setOnClickListener(null);
    ivTestExitView = null;
    btnTestProblemView.setOnClickListener(null);
    btnTestProblemView = null;
    btnTestRetryView.setOnClickListener(null);
    btnTestRetryView = null;
    btnTestCompleteView.setOnClickListener(null);
    btnTestCompleteView = null;
    btnStep5RetryView.setOnClickListener(null);
    btnStep5RetryView = null;
  }
}
