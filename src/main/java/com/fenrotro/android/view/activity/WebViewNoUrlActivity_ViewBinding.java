/*
 * Binds WebViewNoUrlActivity's title bar and web view by id and nulls them on unbind. A lookup
 * fails when the id is absent or the view found has another type, and a second unbind throws
 * IllegalStateException.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class WebViewNoUrlActivity_ViewBinding implements Unbinder {
  private WebViewNoUrlActivity target;

  public WebViewNoUrlActivity_ViewBinding(WebViewNoUrlActivity target) {
    // Without a source view, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewNoUrlActivity_ViewBinding(WebViewNoUrlActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.wv_ad = Utils.findRequiredViewAsType(source, R.id.wv_news_detail, "field 'wv_ad'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewNoUrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wv_ad = null;
  }
}
