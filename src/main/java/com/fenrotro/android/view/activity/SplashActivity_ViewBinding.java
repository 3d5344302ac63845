/*
 * Binds the splash screen's version label, tv_splash_version, into SplashActivity.tvVersion and
 * throws if the view is missing. unbind() nulls the field and may run only once.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_splash_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
  }
}
