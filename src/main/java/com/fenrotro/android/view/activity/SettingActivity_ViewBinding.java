/*
 * Binds the settings screen by looking up the title bar and two text views into SettingActivity
 * fields. It also sends clicks from six views to the activity's cLick(View) handler. The
 * constructor throws if any id is missing. unbind() reverses the work once, nulling the fields and
 * removing the listeners.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Clickable views are held here so unbind() can detach their listeners, including the five that
   * have no field on the activity.
   */
  private View tvVersionView;

  private View btnExitView;

  private View llSettingTestView;

  private View llUpdateView;

  private View llMineServiceView;

  private View llClearCacheView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // tv_version is both a field and a click target; the same view is cast for the field and kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'cLick'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick(p0);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // From here on, btn_exit and the layouts are click targets only and have no matching activity
    // field.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'cLick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_test, "method 'cLick'");
    llSettingTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'cLick'");
    llUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_service, "method 'cLick'");
    llMineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'cLick'");
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvVersion = null;
    target.tvCacheSize = null;

    // Detaching each listener drops the view's reference back to the activity, which the anonymous
    // listener holds.
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    llSettingTestView.setOnClickListener(null);
    llSettingTestView = null;
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    llMineServiceView.setOnClickListener(null);
    llMineServiceView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
  }
}
