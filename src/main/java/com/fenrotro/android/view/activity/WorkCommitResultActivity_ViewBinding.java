/*
 * Binds the status image, the status text and both text buttons of WorkCommitResultActivity. It
 * routes clicks on those buttons and on the back icon to the activity's click method through
 * debouncing listeners. Each button is found once as a View and used both as a field and as a
 * click target. unbind clears the fields, detaches all three listeners and refuses a second call.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class WorkCommitResultActivity_ViewBinding implements Unbinder {
  private WorkCommitResultActivity target;

  /**
   * The three View fields keep the clickable views so unbind can remove their listeners.
   */
  private View tvLeftView;

  private View tvRightView;

  private View ivBackView;

  public WorkCommitResultActivity_ViewBinding(WorkCommitResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkCommitResultActivity_ViewBinding(final WorkCommitResultActivity target, View source
  ) {
    this.target = target;

    View view;
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // Found once as a plain View, then cast to TextView for the field; the quoted text names both
    // bindings in any error.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'click'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back icon gets only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkCommitResultActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvStatus = null;
    target.tvLeft = null;
    target.tvRight = null;

    // Detaching each listener stops the views from calling click on the activity after unbinding.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
