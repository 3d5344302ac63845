/*
 * Connects a HomeNewDialog to its views by resource ID. The constructor fills the dialog's three
 * TextView fields and routes taps on the confirm text and the close icon to the dialog's onClick.
 * unbind later drops those references and listeners. The one-argument constructor searches the
 * dialog window's decor view, so the layout must already be attached to that window.
 */
package com.fenrotro.android.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class HomeNewDialog_ViewBinding implements Unbinder {
  private HomeNewDialog target;

  private View tvConfirmView;

  private View ivCloseView;

  public HomeNewDialog_ViewBinding(HomeNewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeNewDialog_ViewBinding(final HomeNewDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler. The view is kept in tvConfirmView so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNewDialog target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvConfirm = null;
    target.tvTitle = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
