/*
 * Binds the views in LoginActivity's layout to its package-visible fields and sends every
 * clickable view's taps to its single click(View) method, which tells them apart by the view
 * passed in. The two-argument constructor does all the work; each lookup throws if an id is
 * missing or has the wrong type, naming the field. unbind() must run once, from the activity's
 * teardown, to clear fields and listeners; a second call throws. Each view kept in a viewXxx field
 * is set in the same step as its listener.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

/**
 * Written by hand in the generated ButterKnife 10 form: binds LoginActivity's 27 views and routes
 * the 14 clickable ids to click(). Listener fields are named after the view id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(); null means the bindings are already
   * cleared.
   */
  private LoginActivity target;

  /**
   * The viewXxx fields keep each clicked view only so unbind() can take its listener off; nothing
   * else reads them.
   */
  private View viewtv_code_login;

  private View viewtv_pass_login;

  private View viewbtn_login;

  private View viewtv_auth_code;

  private View viewtv_login_service;

  private View viewtv_login_zhibo;

  private View viewtv_login_forget;

  private View viewll_channel;

  private View viewtv_login_pass2;

  private View viewtv_login_code2;

  private View viewtv_register;

  private View viewll_country;

  private View viewiv_psw_show;

  private View viewcb_login;

  /**
   * Searches from the window's decor view, so it must run after setContentView, or the required
   * lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view whose tree holds all the ids below.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while it is cast, stored and given a
    // listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; it serves views that need only a field,
    // not a listener.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", EditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthcode'", EditText.class);
    // The description string becomes the text of the exception thrown if the id is absent, so it
    // names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthcode' and method 'click'");
    target.tvAuthcode = Utils.castView(view, R.id.tv_auth_code, "field 'tvAuthcode'", TextView.class);
    viewtv_auth_code = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a double tap on any of these views reaches click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // click() gets the tapped view and must branch on its id; all fourteen clickable views
        // share it.
        target.click(p0);
      }
    });
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'etPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_show, "field 'ivPswShow' and method 'click'");
    // castView reuses the view already found and only checks that it is an ImageView, so one
    // lookup serves both the field and the listener.
    target.ivPswShow = Utils.castView(view, R.id.iv_psw_show, "field 'ivPswShow'", ImageView.class);
    viewiv_psw_show = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'click'");
    // A CheckBox toggles its own checked state before its click listener runs, so click() sees the
    // state after the toggle.
    target.cbLogin = Utils.castView(view, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    viewcb_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass_login, "field 'tvPassLogin' and method 'click'");
    target.tvPassLogin = Utils.castView(view, R.id.tv_pass_login, "field 'tvPassLogin'", TextView.class);
    viewtv_pass_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'click'");
    target.tvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    viewtv_code_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewbtn_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_login_channel, "field 'tvChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_zhibo, "field 'tvZhibo' and method 'click'");
    target.tvZhibo = Utils.castView(view, R.id.tv_login_zhibo, "field 'tvZhibo'", TextView.class);
    viewtv_login_zhibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // etZhibo and etNikName sit on different ids (et_login_zhibo and et_login_zhibo2); a swap
    // would not fail here, because both are EditText.
    target.llZhibo = Utils.findRequiredViewAsType(source, R.id.ll_login_zhibo, "field 'llZhibo'", LinearLayout.class);
    target.etZhibo = Utils.findRequiredViewAsType(source, R.id.et_login_zhibo, "field 'etZhibo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tvForget' and method 'click'");
    target.tvForget = Utils.castView(view, R.id.tv_login_forget, "field 'tvForget'", TextView.class);
    viewtv_login_forget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_login_version, "field 'tvVersion'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'tvTips'", TextView.class);
    target.llChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    target.llAuthcode = Utils.findRequiredViewAsType(source, R.id.ll_auth_code, "field 'llAuthcode'", LinearLayout.class);
    target.llPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw_show, "field 'llPsw'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_login_user, "field 'llUser'", LinearLayout.class);
    target.rlLoginChange = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rlLoginChange'", RelativeLayout.class);
    target.rlLoginChange2 = Utils.findRequiredViewAsType(source, R.id.rl_change2, "field 'rlLoginChange2'", RelativeLayout.class);
    target.rlPsw = Utils.findRequiredViewAsType(source, R.id.rl_login_psw, "field 'rlPsw'", RelativeLayout.class);
    target.etNikName = Utils.findRequiredViewAsType(source, R.id.et_login_zhibo2, "field 'etNikName'", EditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    // From here on, views get a listener but no field, so the activity reaches them only through
    // the view passed to click().
    view = Utils.findRequiredView(source, R.id.tv_login_service, "method 'click'");
    viewtv_login_service = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_channel, "method 'click'");
    viewll_channel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pass2, "method 'click'");
    viewtv_login_pass2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code2, "method 'click'");
    viewtv_login_code2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
    viewtv_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Last binding. A new clickable id needs its own viewXxx field, a listener here and the
    // matching clear-out in unbind().
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'click'");
    viewll_country = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the clearing below still reaches the
    // activity.
    LoginActivity target = this.target;
    // Stops a second unbind(), whose clearing would otherwise run against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so a destroyed screen's view tree is not held
    // through these fields.
    target.titleBar = null;
    target.etPhone = null;
    target.etAuthcode = null;
    target.tvAuthcode = null;
    target.etPsw = null;
    target.ivPswShow = null;
    target.cbLogin = null;
    target.tvPassLogin = null;
    target.tvCodeLogin = null;
    target.btnLogin = null;
    target.tvChannel = null;
    target.tvZhibo = null;
    target.llZhibo = null;
    target.etZhibo = null;
    target.tvForget = null;
    target.tvVersion = null;
    target.tvTips = null;
    target.llChange = null;
    target.llAuthcode = null;
    target.llPsw = null;
    target.llUser = null;
    target.rlLoginChange = null;
    target.rlLoginChange2 = null;
    target.rlPsw = null;
    target.etNikName = null;
    target.tvCountry = null;
    target.tvLoginTitle = null;

    // Takes each listener off before dropping the view, since every listener holds the target
    // activity.
    viewtv_code_login.setOnClickListener(null);
    viewtv_code_login = null;
    viewtv_pass_login.setOnClickListener(null);
    viewtv_pass_login = null;
    viewbtn_login.setOnClickListener(null);
    viewbtn_login = null;
    viewtv_auth_code.setOnClickListener(null);
    viewtv_auth_code = null;
    viewtv_login_service.setOnClickListener(null);
    viewtv_login_service = null;
    viewtv_login_zhibo.setOnClickListener(null);
    viewtv_login_zhibo = null;
    viewtv_login_forget.setOnClickListener(null);
    viewtv_login_forget = null;
    viewll_channel.setOnClickListener(null);
    viewll_channel = null;
    viewtv_login_pass2.setOnClickListener(null);
    viewtv_login_pass2 = null;
    viewtv_login_code2.setOnClickListener(null);
    viewtv_login_code2 = null;
    viewtv_register.setOnClickListener(null);
    viewtv_register = null;
    viewll_country.setOnClickListener(null);
    viewll_country = null;
    // Each of the fourteen stored views is cleared exactly once; a field missed here would still
    // point at the old view.
    viewiv_psw_show.setOnClickListener(null);
    viewiv_psw_show = null;
    viewcb_login.setOnClickListener(null);
    viewcb_login = null;
  }
}
