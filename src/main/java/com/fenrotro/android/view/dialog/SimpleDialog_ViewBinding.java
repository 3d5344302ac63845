/*
 * Binds SimpleDialog's four text views by id and sends taps on the cancel and confirm views to
 * SimpleDialog.onClick. It keeps those two views so unbind can detach their listeners again. A
 * missing id or a wrong view type makes the find calls throw, with the field name in the message.
 */
package com.fenrotro.android.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class SimpleDialog_ViewBinding implements Unbinder {
  private SimpleDialog target;

  private View tvCancelView;
  private View tvConfirmView;

  /**
   * Looks the views up in the dialog window's decor view, so the dialog's content must already be
   * in place when this runs.
   */
  public SimpleDialog_ViewBinding(SimpleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleDialog_ViewBinding(final SimpleDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops a second tap that comes right after the first, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleDialog target = this.target;
    // A second unbind throws instead of doing nothing; clearing target first marks this binding as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvTitle = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
