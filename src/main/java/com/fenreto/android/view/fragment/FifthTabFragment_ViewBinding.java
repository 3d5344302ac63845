/*
 * Binds FifthTabFragment's four profile views and sends taps on the header, service and settings
 * rows to its click method. Each row view is kept in a field so that unbind can remove its
 * listener and clear it, together with the fragment's bound view fields.
 */
package com.fenreto.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenreto.android.R;

public class FifthTabFragment_ViewBinding implements Unbinder {
  private FifthTabFragment target;

  private View llMineHeaderView;
  private View llMineServiceView;
  private View llMineSettingView;

  /**
   * Each findRequired call fails if the id is missing from source or the view has another type,
   * and it names the field or method in the error message.
   */
  public FifthTabFragment_ViewBinding(final FifthTabFragment target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_mine_sex, "field 'tvSex'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_mine_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_header, "method 'click'");
    llMineHeaderView = view;
    // Debouncing lets taps in quick succession reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_service, "method 'click'");
    llMineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_setting, "method 'click'");
    llMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FifthTabFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvClass = null;

    // Listeners are removed before the references are dropped, so the row views no longer point
    // back at the fragment.
    llMineHeaderView.setOnClickListener(null);
    llMineHeaderView = null;
    llMineServiceView.setOnClickListener(null);
    llMineServiceView = null;
    llMineSettingView.setOnClickListener(null);
    llMineSettingView = null;
  }
}
