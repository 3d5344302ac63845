/*
 * Connects FirstTabFragment to its inflated layout. The constructor looks up rv_list and refresh
 * by id and stores them in the fragment's fields, failing if either is missing. It sends tv_fresh
 * clicks to the fragment's click method through a debouncing listener. unbind reverses all of this
 * once: it clears the fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class FirstTabFragment_ViewBinding implements Unbinder {
  private FirstTabFragment target;

  private View view7f090497;

  public FirstTabFragment_ViewBinding(final FirstTabFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_fresh, "method 'click'");
    view7f090497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FirstTabFragment target = this.target;
    // A null target means unbind already ran, so repeated unbinding fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefreshLayout = null;

    // Removing the listener drops the click path back into the fragment.
    view7f090497.setOnClickListener(null);
    view7f090497 = null;
  }
}
