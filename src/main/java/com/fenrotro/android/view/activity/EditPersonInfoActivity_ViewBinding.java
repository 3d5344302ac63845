/*
 * Butter Knife binding for EditPersonInfoActivity. The constructor assigns the six annotated views
 * from the root and puts a debouncing listener on the age row that forwards to click. The age row
 * is both a bound field and the click target, so one lookup serves both. That view is kept so
 * unbind can remove its listener. unbind clears the target and all fields, and calling it twice
 * throws IllegalStateException.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.view.customview.SearchView;
import com.fenrotro.android.widgets.TitleBar;

public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  private EditPersonInfoActivity target;

  private View view7f0902d1;

  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_edit_name, "field 'etName'", SearchView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_edit_age, "field 'tvAge'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_edit_tip, "field 'tvTip'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_edit_name, "field 'llName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_age, "field 'llAge' and method 'click'");
    // castView checks that the found view is a LinearLayout before assigning it, and fails with
    // the field name otherwise.
    target.llAge = Utils.castView(view, R.id.ll_edit_age, "field 'llAge'", LinearLayout.class);
    view7f0902d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.tvAge = null;
    target.tvTip = null;
    target.llName = null;
    target.llAge = null;

    view7f0902d1.setOnClickListener(null);
    view7f0902d1 = null;
  }
}
