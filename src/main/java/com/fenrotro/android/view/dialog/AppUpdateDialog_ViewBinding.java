/*
 * Binds AppUpdateDialog's views from a root view and routes clicks on cancel, confirm and the
 * checkbox to its onClick. The constructor fills the dialog's package-visible fields and keeps the
 * three clickable views so their listeners can be removed later. unbind reverses all of this and
 * may succeed only once per binding object.
 */
package com.fenrotro.android.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class AppUpdateDialog_ViewBinding implements Unbinder {
  private AppUpdateDialog target;

  private View cancelClickView;
  private View confirmClickView;
  private View cbNotShowClickView;

  public AppUpdateDialog_ViewBinding(AppUpdateDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's layout must already
    // be on its window; a missing required id makes the lookup throw, and the quoted field text
    // appears in the message.
    this(target, target.getWindow().getDecorView());
  }

  public AppUpdateDialog_ViewBinding(final AppUpdateDialog target, View source) {
    this.target = target;
    View view;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content,
        "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel,
        "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'",
        TextView.class);
    cancelClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm,
        "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'",
        TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
        "field 'tvTitle'", TextView.class);
    // The checkbox is bound both as a field and as a click source, so toggling it goes through
    // onClick and not through a checked-change listener.
    view = Utils.findRequiredView(source, R.id.cb_not_show,
        "field 'cbNotShow' and method 'onClick'");
    target.cbNotShow = Utils.castView(view, R.id.cb_not_show, "field 'cbNotShow'",
        CheckBox.class);
    cbNotShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    AppUpdateDialog target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvTitle = null;
    target.cbNotShow = null;

    // Listeners are taken off the views themselves, so the views stop holding the anonymous
    // listeners that refer to the dialog.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    cbNotShowClickView.setOnClickListener(null);
    cbNotShowClickView = null;
  }
}
