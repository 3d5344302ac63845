/*
 * Binds rv and smartRefreshLayout for BaseListTitleActivity, on top of the title bar binding from
 * its superclass. The one-argument constructor searches the activity window's decor view.
 */
package com.fenrotro.android.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class BaseListTitleActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BaseListTitleActivity target;

  public BaseListTitleActivity_ViewBinding(BaseListTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseListTitleActivity_ViewBinding(BaseListTitleActivity target, View source) {
    // The superclass binds titleBar first, so every field of the list screen is set once
    // construction finishes.
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseListTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.smartRefreshLayout = null;

    // This class's fields are cleared before the superclass clears titleBar. A second call throws
    // before it touches anything.
    super.unbind();
  }
}
