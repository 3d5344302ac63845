/*
 * Binds ClassRecordActivity's rv and smartRefreshLayout fields to the views with ids rv and
 * refresh, on top of whatever BaseTitleActivity_ViewBinding binds. The superclass constructor runs
 * first, then this class's fields are set. unbind goes the other way: it clears its own fields
 * before calling super.unbind, and it throws IllegalStateException if called twice.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseTitleActivity_ViewBinding;

public class ClassRecordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ClassRecordActivity target;

  @UiThread
  public ClassRecordActivity_ViewBinding(ClassRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassRecordActivity_ViewBinding(ClassRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.smartRefreshLayout = null;

    // Called last, so the base bindings are released after this subclass's own fields.
    super.unbind();
  }
}
