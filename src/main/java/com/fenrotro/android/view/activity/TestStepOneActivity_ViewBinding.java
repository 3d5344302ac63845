/*
 * Binds five views of the first test-step screen to fields of TestStepOneActivity and sends taps
 * on the exit, retry and next controls to its click method through debounced listeners. Those
 * three controls are kept in fields only so that unbind can detach their listeners. unbind nulls
 * the activity's fields and throws if it is called a second time.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class TestStepOneActivity_ViewBinding implements Unbinder {
  private TestStepOneActivity target;

  private View view2131296920;

  private View view2131296559;

  private View view2131296557;

  /**
   * Searches from the window's decor view, so the activity's content must already be in place.
   */
  public TestStepOneActivity_ViewBinding(TestStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if source lacks the id or the view is of another type, so the layout
   * must contain all eight ids.
   */
  public TestStepOneActivity_ViewBinding(final TestStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.iv_test_step1, "field 'ivStep1'", ImageView.class);
    target.llIng = Utils.findRequiredViewAsType(source, R.id.ll_step1_ing, "field 'llIng'", LinearLayout.class);
    target.llGood = Utils.findRequiredViewAsType(source, R.id.ll_step1_good, "field 'llGood'", LinearLayout.class);
    target.llBad = Utils.findRequiredViewAsType(source, R.id.ll_step1_bad, "field 'llBad'", LinearLayout.class);
    target.ivStep01 = Utils.findRequiredViewAsType(source, R.id.iv_step_01, "field 'ivStep01'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_test_exit, "method 'click'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_retry, "method 'click'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_next, "method 'click'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestStepOneActivity target = this.target;
    // A null target means unbind already ran; clearing it next makes any repeat call stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStep1 = null;
    target.llIng = null;
    target.llGood = null;
    target.llBad = null;
    target.ivStep01 = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // callbacks that reach the activity.
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
  }
}
