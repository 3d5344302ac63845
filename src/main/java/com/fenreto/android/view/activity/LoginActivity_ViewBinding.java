/*
 * Binds LoginActivity's eleven view fields to views found by id in a source view and attaches
 * click listeners to four views, each forwarding to the activity's click method. The one-argument
 * constructor uses the window's decor view as the source. The clickable views are also kept in
 * private fields, so unbind can detach exactly those listeners after clearing the activity's
 * fields. The terms link gets a listener but has no field in the activity.
 */
package com.fenreto.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenreto.android.R;
import com.fenreto.android.widgets.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These four views are the ones given listeners below, and unbind detaches and clears each of
   * them.
   */
  private View view7f0900c2;

  private View view7f0902d6;

  private View view7f0902d7;

  private View view7f0902bc;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Each clickable view is looked up once, cast into its field, kept and given a listener, so
    // the field and the click share one view.
    view = Utils.findRequiredView(source, R.id.tv_login_change, "field 'tvChange' and method 'click'");
    target.tvChange = Utils.castView(view, R.id.tv_login_change, "field 'tvChange'", TextView.class);
    view7f0902d6 = view;
    // Each tap reaches doClick, which passes the tapped view to click, where its id picks the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'tvTips'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_login_version, "field 'tvVersion'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'etPsw'", EditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthcode' and method 'click'");
    target.tvAuthcode = Utils.castView(view, R.id.tv_auth_code, "field 'tvAuthcode'", TextView.class);
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llAuthcode = Utils.findRequiredViewAsType(source, R.id.ll_auth_code, "field 'llAuthcode'", LinearLayout.class);
    // The terms link is looked up only to get its click listener; LoginActivity keeps no field for
    // it.
    view = Utils.findRequiredView(source, R.id.tv_login_service, "method 'click'");
    view7f0902d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvChange = null;
    target.tvType = null;
    target.tvTips = null;
    target.tvVersion = null;
    target.etPhone = null;
    target.etPsw = null;
    target.etAuthcode = null;
    target.tvAuthcode = null;
    target.btnLogin = null;
    target.llAuthcode = null;

    // Listeners are removed from the same views that received them, so no tap reaches the activity
    // after unbind.
    view7f0902d6.setOnClickListener(null);
    view7f0902d6 = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f0902d7.setOnClickListener(null);
    view7f0902d7 = null;
  }
}
