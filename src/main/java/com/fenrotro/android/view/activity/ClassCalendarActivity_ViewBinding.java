/*
 * Connects ClassCalendarActivity's annotated view fields to views found by id, and routes taps on
 * the previous-month and next-month arrows to its click method. The constructor does every lookup
 * up front. unbind reverses the lookups and listeners, so the activity no longer holds its views.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class ClassCalendarActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private ClassCalendarActivity target;

  /**
   * Kept so unbind can detach the listener from the previous-month arrow.
   */
  private View view7f09025b;

  /**
   * Kept so unbind can detach the listener from the next-month arrow.
   */
  private View view7f090279;

  public ClassCalendarActivity_ViewBinding(ClassCalendarActivity target) {
    // When no root view is given, views are searched from the activity window's decor view, which
    // covers the whole screen content.
    this(target, target.getWindow().getDecorView());
  }

  public ClassCalendarActivity_ViewBinding(final ClassCalendarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type. A layout
    // change therefore fails at bind time instead of leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_calender_date, "field 'tv_date'", TextView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_before, "method 'click'");
    view7f09025b = view;
    // The debouncing listener drops taps that arrive in quick succession before passing the view
    // on to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'click'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassCalendarActivity target = this.target;
    // Calling unbind a second time throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_date = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.rvList = null;
    target.smartRefreshLayout = null;
    target.tvSelectDate = null;
    target.tvTips = null;
    target.rlDate = null;

    // Removing the listeners drops the references they keep to the activity.
    view7f09025b.setOnClickListener(null);
    view7f09025b = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
  }
}
