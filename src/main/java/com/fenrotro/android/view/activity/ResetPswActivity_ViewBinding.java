/*
 * Wires the reset-password screen's views into fields of a ResetPswActivity and sends clicks from
 * five of them to one click(View) handler, which has to branch on the view id. The constructor
 * looks up every view under a root view and throws on any missing id. It also keeps its own
 * references to the clickable views. unbind() later nulls the activity's fields and detaches those
 * listeners, and it may run only once per instance.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class ResetPswActivity_ViewBinding implements Unbinder {
  private ResetPswActivity target;

  /**
   * Clickable views are held here so unbind() can remove their listeners, including ll_country,
   * which has no field on the activity.
   */
  private View tvAuthcodeView;

  private View btnConfirmView;

  private View ivPswShowView;

  private View ivPswShow2View;

  private View llCountryView;

  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the quoted text names
    // the field in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, and stored
    // here so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthcode' and method 'click'");
    target.tvAuthcode = Utils.castView(view, R.id.tv_auth_code, "field 'tvAuthcode'", TextView.class);
    tvAuthcodeView = view;
    // The debouncing listener drops clicks that arrive in quick succession and passes a single one
    // on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'click'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_psw_confirm = Utils.findRequiredViewAsType(source, R.id.et_psw_confirm, "field 'et_psw_confirm'", EditText.class);
    target.et_register_psw = Utils.findRequiredViewAsType(source, R.id.et_register_psw, "field 'et_register_psw'", EditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_show, "field 'ivPswShow' and method 'click'");
    target.ivPswShow = Utils.castView(view, R.id.iv_psw_show, "field 'ivPswShow'", ImageView.class);
    ivPswShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_show2, "field 'ivPswShow2' and method 'click'");
    target.ivPswShow2 = Utils.castView(view, R.id.iv_psw_show2, "field 'ivPswShow2'", ImageView.class);
    ivPswShow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_country only triggers click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'click'");
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPswActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of calling methods on views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_phone_num = null;
    target.et_auth_code = null;
    target.tvAuthcode = null;
    target.btn_confirm = null;
    target.et_psw_confirm = null;
    target.et_register_psw = null;
    target.tvCountry = null;
    target.ivPswShow = null;
    target.ivPswShow2 = null;

    // Removing each listener drops the view's reference back to the activity, which the anonymous
    // listener holds through target.
    tvAuthcodeView.setOnClickListener(null);
    tvAuthcodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivPswShowView.setOnClickListener(null);
    ivPswShowView = null;
    ivPswShow2View.setOnClickListener(null);
    ivPswShow2View = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
  }
}
