/*
 * Binds a SecondTabDialog's five views by resource ID and sends taps on the delete-all and confirm
 * texts to the dialog's onClick. The constructor must finish before SecondTabDialog touches rvList
 * or the other fields, because they stay null until then. A view used both as a field and as a
 * click target is looked up once and then cast, so a view of the wrong type fails at bind time.
 * unbind clears the fields and both click listeners.
 */
package com.fenrotro.android.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class SecondTabDialog_ViewBinding implements Unbinder {
  private SecondTabDialog target;

  private View tvDeleteView;

  private View tvConfirmView;

  public SecondTabDialog_ViewBinding(SecondTabDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondTabDialog_ViewBinding(final SecondTabDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // The view is kept in tvDeleteView because unbind must still clear its listener after the
    // target's field has been nulled.
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Debounced like the delete listener, so a quick double tap does not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tvNothing'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondTabDialog target = this.target;
    // Calling unbind twice throws here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.rvList = null;
    target.tvSelect = null;
    target.tvConfirm = null;
    target.tvNothing = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
