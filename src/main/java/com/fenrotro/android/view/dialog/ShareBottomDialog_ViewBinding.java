/*
 * Binds a ShareBottomDialog's container layout and its two share-target texts by ID, and sends
 * taps on those texts to the dialog's onClick. The cancel button is not covered here, because the
 * dialog attaches its listener itself. unbind clears the three fields and both listeners and
 * throws if it is called again.
 */
package com.fenrotro.android.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class ShareBottomDialog_ViewBinding implements Unbinder {
  private ShareBottomDialog target;

  private View tvSessionView;

  private View tvTimeLineView;

  public ShareBottomDialog_ViewBinding(ShareBottomDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareBottomDialog_ViewBinding(final ShareBottomDialog target, View source) {
    this.target = target;

    // ll_item_convert must exist as a LinearLayout in the layout. A missing view, or one of
    // another type, stops binding at this point.
    target.mConvertView = Utils.findRequiredViewAsType(source, R.id.ll_item_convert, "field 'mConvertView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_session, "field 'tvSession' and method 'onClick'");
    target.tvSession = Utils.castView(view, R.id.tv_session, "field 'tvSession'", TextView.class);
    tvSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_line, "field 'tvTimeLine' and method 'onClick'");
    target.tvTimeLine = Utils.castView(view, R.id.tv_time_line, "field 'tvTimeLine'", TextView.class);
    tvTimeLineView = view;
    // Debounced like the session listener, so one quick double tap shares only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the cleanup below, so a second unbind fails at the check above.
    this.target = null;

    target.mConvertView = null;
    target.tvSession = null;
    target.tvTimeLine = null;

    tvSessionView.setOnClickListener(null);
    tvSessionView = null;
    tvTimeLineView.setOnClickListener(null);
    tvTimeLineView = null;
  }
}
