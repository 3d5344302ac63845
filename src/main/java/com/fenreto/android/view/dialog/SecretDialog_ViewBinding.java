/*
 * Binds SecretDialog's tv_content field and routes taps on tv_cancel and tv_ok to its onClick
 * method. It keeps the two button views so that unbind can detach their listeners and clear every
 * reference.
 */
package com.fenreto.android.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenreto.android.R;

public class SecretDialog_ViewBinding implements Unbinder {
  private SecretDialog target;

  private View tvCancelView;
  private View tvOkView;

  /**
   * Looks views up in the dialog window's decor view, so the dialog's content must already be set
   * when this runs.
   */
  public SecretDialog_ViewBinding(SecretDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecretDialog_ViewBinding(final SecretDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    // DebouncingOnClickListener ignores extra taps that come in quick succession and passes one on
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecretDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
