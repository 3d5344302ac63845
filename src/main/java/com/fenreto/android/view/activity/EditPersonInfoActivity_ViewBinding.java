/*
 * Binds EditPersonInfoActivity's view fields to views found by id in a source view and routes
 * clicks on the age/sex row to the activity's click method; unbind clears those fields and removes
 * the listener. The one-argument constructor uses the window's decor view as the source. Each
 * lookup is a required one and passes the field name as its description.
 */
package com.fenreto.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenreto.android.R;
import com.fenreto.android.widgets.TitleBar;

public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  private EditPersonInfoActivity target;

  /**
   * Kept so unbind can remove the click listener from the same row.
   */
  private View view7f0901d3;

  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_edit_name, "field 'etName'", EditText.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_edit_age, "field 'tvAge'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_edit_tip, "field 'tvTip'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_edit_name, "field 'llName'", LinearLayout.class);
    // The row is looked up once, then cast into llAge and given the listener, so one view serves
    // both the field and the click.
    view = Utils.findRequiredView(source, R.id.ll_edit_age, "field 'llAge' and method 'click'");
    target.llAge = Utils.castView(view, R.id.ll_edit_age, "field 'llAge'", LinearLayout.class);
    view7f0901d3 = view;
    // Each tap reaches doClick, which calls click with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonInfoActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.tvAge = null;
    target.tvTip = null;
    target.llName = null;
    target.llAge = null;

    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
  }
}
