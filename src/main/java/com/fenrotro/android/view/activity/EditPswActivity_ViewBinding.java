/*
 * Binds EditPswActivity's view fields by id and routes clicks from seven views into its click
 * method, then undoes all of it in unbind. The one-argument constructor searches the activity's
 * decor view, and the two-argument one searches a given source view. Each lookup is required, so a
 * missing or mistyped view fails at bind time rather than later. Clicks pass through a debouncing
 * listener that filters rapid repeat taps.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class EditPswActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private EditPswActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View authCodeView;
  private View confirmView;
  private View pswTypeView;
  private View pswShowView;
  private View pswShow2View;
  private View pswShow3View;
  /**
   * ll_country has no field in the activity, so this reference only serves unbind.
   */
  private View countryView;

  public EditPswActivity_ViewBinding(EditPswActivity target) {
    this(target,target.getWindow().getDecorView());
  }

  public EditPswActivity_ViewBinding(final EditPswActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    View view;
    // A single lookup serves both the tvAuthcode field and the click route.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthcode' and method 'click'");
    target.tvAuthcode = Utils.castView(view, R.id.tv_auth_code, "field 'tvAuthcode'", TextView.class);
    authCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'click'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_psw_confirm = Utils.findRequiredViewAsType(source, R.id.et_psw_confirm, "field 'et_psw_confirm'", EditText.class);
    target.et_register_psw = Utils.findRequiredViewAsType(source, R.id.et_register_psw, "field 'et_register_psw'", EditText.class);
    target.llAuthcode = Utils.findRequiredViewAsType(source, R.id.ll_psw_authcode, "field 'llAuthcode'", LinearLayout.class);
    target.llOldPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw_oldpsw, "field 'llOldPsw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_psw_type, "field 'tvType' and method 'click'");
    target.tvType = Utils.castView(view, R.id.tv_psw_type, "field 'tvType'", TextView.class);
    pswTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_old_psw = Utils.findRequiredViewAsType(source, R.id.et_register_old, "field 'et_old_psw'", EditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_show, "field 'ivPswShow' and method 'click'");
    target.ivPswShow = Utils.castView(view, R.id.iv_psw_show, "field 'ivPswShow'", ImageView.class);
    pswShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_show2, "field 'ivPswShow2' and method 'click'");
    target.ivPswShow2 = Utils.castView(view, R.id.iv_psw_show2, "field 'ivPswShow2'", ImageView.class);
    pswShow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_show3, "field 'ivPswShow3' and method 'click'");
    target.ivPswShow3 = Utils.castView(view, R.id.iv_psw_show3, "field 'ivPswShow3'", ImageView.class);
    pswShow3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
     // ll_country is bound for clicks only, with no cast and no field assignment.
     view = Utils.findRequiredView(source, R.id.ll_country, "method 'click'");
     countryView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPswActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its countdown callbacks check
    // tvAuthcode for null.
    target.titleBar = null;
    target.et_phone_num = null;
    target.et_auth_code = null;
    target.tvAuthcode = null;
    target.btn_confirm = null;
    target.et_psw_confirm = null;
    target.et_register_psw = null;
    target.llAuthcode = null;
    target.llOldPsw = null;
    target.tvType = null;
    target.et_old_psw = null;
    target.tvCountry = null;
    target.ivPswShow = null;
    target.ivPswShow2 = null;
    target.ivPswShow3 = null;

    // Detaching the listeners stops the views from holding the activity through the listeners.
    authCodeView.setOnClickListener(null);
    authCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    pswTypeView.setOnClickListener(null);
    pswTypeView = null;
    pswShowView.setOnClickListener(null);
    pswShowView = null;
    pswShow2View.setOnClickListener(null);
    pswShow2View = null;
    pswShow3View.setOnClickListener(null);
    pswShow3View = null;
    countryView.setOnClickListener(null);
    countryView = null;
  }
}
