/*
 * Fills and clears BaseTitleActivity's titleBar for ButterKnife. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.fenrotro.android.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseTitleActivity_ViewBinding(BaseTitleActivity target, View source) {
    this.target = target;

    // Throws if title_bar is missing or is not a TitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    BaseTitleActivity target = this.target;
    // A second unbind throws here rather than passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
