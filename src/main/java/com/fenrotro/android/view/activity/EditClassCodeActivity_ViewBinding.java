/*
 * Butter Knife binding for EditClassCodeActivity. The constructor finds the four annotated views
 * under the given root and assigns them to the activity's fields. It then attaches debouncing
 * listeners on the start button and the channel row, both forwarding to cLick. Both clicked views
 * are kept so that unbind can detach their listeners. unbind clears the target and every field it
 * set, and a second call throws IllegalStateException.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.view.customview.SearchView;
import com.fenrotro.android.widgets.TitleBar;

public class EditClassCodeActivity_ViewBinding implements Unbinder {
  private EditClassCodeActivity target;

  private View view7f09012a;

  private View view7f0902cc;

  public EditClassCodeActivity_ViewBinding(EditClassCodeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public EditClassCodeActivity_ViewBinding(final EditClassCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_edit_name, "field 'etName'", SearchView.class);
    target.etNikName = Utils.findRequiredViewAsType(source, R.id.et_login_zhibo2, "field 'etNikName'", EditText.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_login_channel, "field 'tvChannel'", TextView.class);
    // findRequiredView fails with an error naming the bound method if the id is absent from the
    // root.
    view = Utils.findRequiredView(source, R.id.btn_test_begin, "method 'cLick'");
    view7f09012a = view;
    // The debouncing listener ignores further clicks until the current one's frame has passed, so
    // a quick double tap calls cLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cLick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_channel, "method 'cLick'");
    view7f0902cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cLick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditClassCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.etNikName = null;
    target.tvChannel = null;

    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
  }
}
