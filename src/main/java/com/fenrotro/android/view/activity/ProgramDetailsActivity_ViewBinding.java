/*
 * Wires a ProgramDetailsActivity's view fields to views found under a root view, and later clears
 * them. The constructor looks up each required view by id and casts it to the field's type. For
 * the sort icon, the details tab and the catalog tab, it also installs a debouncing click listener
 * that forwards to the activity's onclick. Those three clicked views are also kept in this
 * binding's own fields, so unbind can detach their listeners after nulling the activity's fields.
 * unbind may run only once per binding.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ProgramDetailsActivity_ViewBinding implements Unbinder {
  private ProgramDetailsActivity target;

  private View view7f090289;

  private View view7f09048d;

  private View view7f09047a;

  @UiThread
  public ProgramDetailsActivity_ViewBinding(ProgramDetailsActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramDetailsActivity_ViewBinding(final ProgramDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view has another type,
    // and the quoted field name goes into that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.vp_player, "field 'mPlayer'", StandardGSYVideoPlayer.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
    // A view that needs both a field and a listener is found once and cast for the field. It is
    // then held by this binding, so unbind can still reach it after the activity's field is
    // nulled.
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onclick'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    view7f090289 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick. All
    // three listeners pass the clicked View to the same onclick, which must tell them apart by
    // that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details, "field 'tvDetails' and method 'onclick'");
    target.tvDetails = Utils.castView(view, R.id.tv_details, "field 'tvDetails'", TextView.class);
    view7f09048d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.vDetails = Utils.findRequiredView(source, R.id.v_details, "field 'vDetails'");
    view = Utils.findRequiredView(source, R.id.tv_catalog, "field 'tvCatalog' and method 'onclick'");
    target.tvCatalog = Utils.castView(view, R.id.tv_catalog, "field 'tvCatalog'", TextView.class);
    view7f09047a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.vCatalog = Utils.findRequiredView(source, R.id.v_catalog, "field 'vCatalog'");
    target.flCatalog = Utils.findRequiredViewAsType(source, R.id.fl_catalog, "field 'flCatalog'", FrameLayout.class);
    target.flDetails = Utils.findRequiredViewAsType(source, R.id.fl_details, "field 'flDetails'", FrameLayout.class);
    target.wv_ad = Utils.findRequiredViewAsType(source, R.id.wv_news_detail, "field 'wv_ad'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDetailsActivity target = this.target;
    // target is cleared first, so a second unbind fails fast with IllegalStateException instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mPlayer = null;
    target.rvList = null;
    target.smartRefreshLayout = null;
    target.ivSort = null;
    target.tvDetails = null;
    target.vDetails = null;
    target.tvCatalog = null;
    target.vCatalog = null;
    target.flCatalog = null;
    target.flDetails = null;
    target.wv_ad = null;

    // The listeners are removed from the views this binding still holds, and after this the
    // binding keeps no views.
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f09048d.setOnClickListener(null);
    view7f09048d = null;
    view7f09047a.setOnClickListener(null);
    view7f09047a = null;
  }
}
