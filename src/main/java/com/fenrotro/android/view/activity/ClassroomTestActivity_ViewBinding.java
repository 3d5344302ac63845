/*
 * Wires ClassroomTestActivity to its layout: titleBar and vpContent are looked up by id, and the
 * tv_back and tv_next views get click listeners that both forward to the activity's onClick. The
 * two click views are kept in fields so that unbind can detach their listeners. unbind works only
 * once; a second call throws IllegalStateException.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class ClassroomTestActivity_ViewBinding implements Unbinder {
  private ClassroomTestActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View tvBackView;

  private View tvNextView;

  @UiThread
  public ClassroomTestActivity_ViewBinding(ClassroomTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassroomTestActivity_ViewBinding(final ClassroomTestActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager2.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession and passes the rest to
    // doClick. The activity tells back from next by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassroomTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.vpContent = null;

    // The listeners are cleared before the references are dropped, so the views no longer call
    // into the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
