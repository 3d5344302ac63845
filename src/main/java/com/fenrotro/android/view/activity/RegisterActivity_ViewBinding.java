/*
 * Connects RegisterActivity's annotated fields and its click method to the views of its layout.
 * The constructor finds each view by id, casts it to the field's type and stores it on the target.
 * For the six clickable ids it installs a DebouncingOnClickListener that forwards to target.click,
 * and keeps each of those views in its own field so that unbind can remove the listener. unbind
 * nulls the target's fields and clears every listener, and a second call throws
 * IllegalStateException.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private RegisterActivity target;

  /**
   * Holds the tv_auth_code view so unbind can detach its click listener.
   */
  private View view2131297396;

  private View view2131296895;

  private View view2131296544;

  private View view2131296976;

  private View view2131297537;

  private View view2131297546;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field so that a missing or wrongly typed view produces a
    // readable error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'etPsw'", EditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthcode'", EditText.class);
    // tv_auth_code is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthcode' and method 'click'");
    target.tvAuthcode = Utils.castView(view, R.id.tv_auth_code, "field 'tvAuthcode'", TextView.class);
    view2131297396 = view;
    // Clicks are debounced before reaching RegisterActivity.click, where the view id selects the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'cbLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_show, "field 'ivPswShow' and method 'click'");
    target.ivPswShow = Utils.castView(view, R.id.iv_psw_show, "field 'ivPswShow'", ImageView.class);
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // btn_register, ll_country, tv_to_login and tv_user_service have no field on the target; only
    // the listener and the stored reference are kept.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'click'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'click'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'click'");
    view2131297537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_service, "method 'click'");
    view2131297546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields still be cleared after this.target is nulled, and the null
    // check makes a repeated unbind fail loudly.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPhone = null;
    target.etPsw = null;
    target.etAuthcode = null;
    target.tvAuthcode = null;
    target.cbLogin = null;
    target.ivPswShow = null;
    target.tvCountry = null;

    // Removing each listener stops the views from keeping the activity reachable through the click
    // callback.
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131297546.setOnClickListener(null);
    view2131297546 = null;
  }
}
