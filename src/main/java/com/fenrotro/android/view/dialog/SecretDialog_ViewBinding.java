/*
 * Attaches a SecretDialog to its layout. tvContent is filled by ID, and taps on the cancel and OK
 * views, which have no fields of their own, go to the dialog's onClick. unbind clears the content
 * field and both listeners, and throws if it is called a second time.
 */
package com.fenrotro.android.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class SecretDialog_ViewBinding implements Unbinder {
  private SecretDialog target;

  private View tvCancelView;

  private View tvOkView;

  public SecretDialog_ViewBinding(SecretDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecretDialog_ViewBinding(final SecretDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // Only the click listener needs this view, so it is stored just so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SecretDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
