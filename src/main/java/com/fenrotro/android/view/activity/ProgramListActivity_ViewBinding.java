/*
 * Binds ProgramListActivity's title bar, tab layout and view pager from a root view, and nulls
 * those three fields on unbind. No click listeners are set here.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;
import com.google.android.material.tabs.TabLayout;

public class ProgramListActivity_ViewBinding implements Unbinder {
  private ProgramListActivity target;

  @UiThread
  public ProgramListActivity_ViewBinding(ProgramListActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramListActivity_ViewBinding(ProgramListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tlFree = Utils.findRequiredViewAsType(source, R.id.tl_free, "field 'tlFree'", TabLayout.class);
    target.vpFree = Utils.findRequiredViewAsType(source, R.id.vp_free, "field 'vpFree'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListActivity target = this.target;
    // target was cleared by the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tlFree = null;
    target.vpFree = null;
  }
}
