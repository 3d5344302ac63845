/*
 * Wires a SecondTabFragment to its inflated layout. The constructor finds each view by id in
 * source, casts it into the fragment's fields, and attaches debounced click listeners that forward
 * to the fragment's onClick. unbind reverses this: it nulls the fragment's view fields, then
 * detaches and drops the three listener views. unbind must follow the constructor and can run
 * once; a second call throws.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class SecondTabFragment_ViewBinding implements Unbinder {
  private SecondTabFragment target;

  /**
   * These are held apart from the fragment's fields so unbind can detach their listeners; tv_desc
   * has a listener but no field.
   */
  private View tvConfirmView;
  private View tvSelectView;
  private View tvDescView;

  /**
   * findRequiredView throws if an id is absent from source, so the layout must contain all six
   * ids.
   */
  public SecondTabFragment_ViewBinding(final SecondTabFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv_date, "field 'rvDate'");
    target.rvDate = Utils.castView(view, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rv_class, "field 'rvClass'");
    target.rvClass = Utils.castView(view, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener suppresses repeated taps in quick succession, so rapid taps call
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_desc, "method 'onClick'");
    tvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied locally before this.target is cleared, so its fields can still be
    // nulled after the guard marks the binding as used.
    SecondTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDate = null;
    target.rvClass = null;
    target.tvConfirm = null;
    target.tvSelect = null;
    target.llBottom = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
  }
}
