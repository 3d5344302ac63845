/*
 * Binds ConfirmClassDialog's content, cancel, confirm and title views from a root view and sends
 * cancel and confirm clicks to its onClick. The two clickable views are kept so that unbind can
 * remove their listeners after nulling the dialog's fields.
 */
package com.fenrotro.android.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class ConfirmClassDialog_ViewBinding implements Unbinder {
  private ConfirmClassDialog target;

  private View cancelClickView;
  private View confirmClickView;

  public ConfirmClassDialog_ViewBinding(ConfirmClassDialog target) {
    // Looks up views under the dialog window's decor view, so the layout must already be set; each
    // required id that is missing throws with the quoted field text.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmClassDialog_ViewBinding(final ConfirmClassDialog target, View source) {
    this.target = target;
    View view;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content,
        "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel,
        "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'",
        TextView.class);
    cancelClickView = view;
    // The debouncing wrapper lets one click through and drops repeats until it re-enables itself
    // on the main thread.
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
    // The title is bound as a field only and gets no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
        "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmClassDialog target = this.target;
    // Nulling target at the start makes a repeated unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvTitle = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
