/*
 * Attaches ProgramPayFragment's rvList to the view with id rv_list in the inflated layout, and
 * sets it back to null on unbind.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class ProgramPayFragment_ViewBinding implements Unbinder {
  private ProgramPayFragment target;

  public ProgramPayFragment_ViewBinding(ProgramPayFragment target, View source) {
    this.target = target;

    // Fails when rv_list is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramPayFragment target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
