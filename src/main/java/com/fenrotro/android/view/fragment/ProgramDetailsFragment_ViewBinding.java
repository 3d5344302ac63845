/*
 * Attaches ProgramDetailsFragment's rvList and smartRefreshLayout to views found by id in the
 * inflated layout, and detaches them again on unbind.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class ProgramDetailsFragment_ViewBinding implements Unbinder {
  private ProgramDetailsFragment target;

  public ProgramDetailsFragment_ViewBinding(ProgramDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must supply both ids with these classes.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProgramDetailsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefreshLayout = null;
  }
}
