/*
 * Connects ClassHomeWorkActivity's titleBar and rv fields to the views found by id under a source
 * view, and later clears them. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind may run only
 * once.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class ClassHomeWorkActivity_ViewBinding implements Unbinder {
  private ClassHomeWorkActivity target;

  @UiThread
  public ClassHomeWorkActivity_ViewBinding(ClassHomeWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassHomeWorkActivity_ViewBinding(ClassHomeWorkActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassHomeWorkActivity target = this.target;
    // Nulling target before the view fields are cleared makes any second unbind throw
    // IllegalStateException instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
  }
}
