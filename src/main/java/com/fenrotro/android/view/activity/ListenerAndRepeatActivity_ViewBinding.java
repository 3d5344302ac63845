/*
 * Binds ListenerAndRepeatActivity's title bar, pager and two text buttons, and forwards clicks on
 * tv_back and tv_next to the activity's single onClick. unbind nulls the fields, removes the
 * listeners and can run only once.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class ListenerAndRepeatActivity_ViewBinding implements Unbinder {
  private ListenerAndRepeatActivity target;

  private View tvBackView;

  private View tvNextView;

  public ListenerAndRepeatActivity_ViewBinding(ListenerAndRepeatActivity target) {
    // Looks up views in the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ListenerAndRepeatActivity_ViewBinding(final ListenerAndRepeatActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager2.class);
    // tv_back is both a field and a click target, so it is found once, cast for the field, and
    // kept here for unbind; tv_next follows the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The listener forwards the clicked view, so onClick tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ListenerAndRepeatActivity target = this.target;
    // target is nulled right after this check, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.vpContent = null;
    target.tvBack = null;
    target.tvNext = null;

    // Removing the listeners drops their captured reference to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
