/*
 * Binds ProgramSingleActivity's title bar, tabs, content pager and cover image from a root view,
 * and nulls those four fields on unbind.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;
import com.google.android.material.tabs.TabLayout;

public class ProgramSingleActivity_ViewBinding implements Unbinder {
  private ProgramSingleActivity target;

  @UiThread
  public ProgramSingleActivity_ViewBinding(ProgramSingleActivity target) {
    // The decor view is the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramSingleActivity_ViewBinding(ProgramSingleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's type differs, and the field name goes
    // into the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mTabTl = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabTl'", TabLayout.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mContentVp'", ViewPager.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramSingleActivity target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mTabTl = null;
    target.mContentVp = null;
    target.ivImg = null;
  }
}
