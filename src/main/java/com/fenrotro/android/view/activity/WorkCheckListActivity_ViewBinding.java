/*
 * Binds the title bar, the list and the refresh layout of WorkCheckListActivity by id, and clears
 * them again on unbind. Each lookup throws if the id is missing or the view has another type. No
 * click handlers are wired, and a second unbind throws.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class WorkCheckListActivity_ViewBinding implements Unbinder {
  private WorkCheckListActivity target;

  public WorkCheckListActivity_ViewBinding(WorkCheckListActivity target) {
    // The search starts from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WorkCheckListActivity_ViewBinding(WorkCheckListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkCheckListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.smartRefreshLayout = null;
  }
}
