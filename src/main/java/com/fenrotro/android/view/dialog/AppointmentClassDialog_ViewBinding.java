/*
 * Attaches the WebView field of AppointmentClassDialog from a root view and routes tv_confirm
 * clicks to its onClick. unbind clears the field and the click listener, and it can succeed only
 * once.
 */
package com.fenrotro.android.view.dialog;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class AppointmentClassDialog_ViewBinding implements Unbinder {
  private AppointmentClassDialog target;

  private View confirmClickView;

  public AppointmentClassDialog_ViewBinding(AppointmentClassDialog target) {
    // With this constructor, the dialog window's decor view serves as the root, so both ids must
    // be in the layout already set on that window.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentClassDialog_ViewBinding(final AppointmentClassDialog target, View source) {
    this.target = target;
    View view;

    target.wvWorkContent2 = Utils.findRequiredViewAsType(source, R.id.wv_work_content2,
        "field 'wvWorkContent2'", WebView.class);
    // tv_confirm is looked up only to receive clicks, because the dialog keeps no field for it;
    // the reference kept here is what lets unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentClassDialog target = this.target;
    // The first unbind nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvWorkContent2 = null;

    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
