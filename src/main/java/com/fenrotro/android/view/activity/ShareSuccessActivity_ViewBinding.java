/*
 * Binds the share-success screen: tv_back becomes the tvBack field, and both tv_back and tv_person
 * forward debounced clicks to onClick(View). unbind() nulls the field and removes both listeners,
 * and it throws if called a second time.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class ShareSuccessActivity_ViewBinding implements Unbinder {
  private ShareSuccessActivity target;

  private View tvBackView;

  private View tvPersonView;

  public ShareSuccessActivity_ViewBinding(ShareSuccessActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareSuccessActivity_ViewBinding(final ShareSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_person has no field on the activity; only its view is kept here so the listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.tv_person, "method 'onClick'");
    tvPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvPersonView.setOnClickListener(null);
    tvPersonView = null;
  }
}
