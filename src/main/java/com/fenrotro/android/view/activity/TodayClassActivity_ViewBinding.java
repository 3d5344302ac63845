/*
 * Binds TodayClassActivity's title bar, tips text, list and refresh layout by view id, and nulls
 * them again on unbind. Each lookup fails when the id is absent from the source view or the view
 * found has a different type.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class TodayClassActivity_ViewBinding implements Unbinder {
  private TodayClassActivity target;

  /**
   * With no source view given, lookups run on the window's decor view, so the content view must
   * already be set.
   */
  public TodayClassActivity_ViewBinding(TodayClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TodayClassActivity_ViewBinding(TodayClassActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TodayClassActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTips = null;
    target.rvList = null;
    target.smartRefreshLayout = null;
  }
}
