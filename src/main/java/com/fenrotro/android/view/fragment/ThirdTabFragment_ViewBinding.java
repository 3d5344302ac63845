/*
 * Connects ThirdTabFragment's btn view to its onclick method through a debounced listener. unbind
 * removes that listener and clears the target, and it throws IllegalStateException if called
 * again.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class ThirdTabFragment_ViewBinding implements Unbinder {
  private ThirdTabFragment target;

  private View btnView;

  public ThirdTabFragment_ViewBinding(final ThirdTabFragment target, View source) {
    this.target = target;

    View view;
    // Only a method is bound here, so the view is kept in btnView just to detach its listener
    // later; a missing btn id throws.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onclick'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
