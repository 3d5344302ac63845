/*
 * Binds the WebView with id wv_news_detail into WebViewNoUrlFragment.wv_ad. unbind clears that
 * field once and throws IllegalStateException on a second call.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class WebViewNoUrlFragment_ViewBinding implements Unbinder {
  private WebViewNoUrlFragment target;

  public WebViewNoUrlFragment_ViewBinding(WebViewNoUrlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the inflated layout lacks wv_news_detail, so init can use wv_ad
    // without a null check.
    view = Utils.findRequiredView(source, R.id.wv_news_detail, "field 'wv_ad'");
    target.wv_ad = Utils.castView(view, R.id.wv_news_detail, "field 'wv_ad'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewNoUrlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_ad = null;
  }
}
