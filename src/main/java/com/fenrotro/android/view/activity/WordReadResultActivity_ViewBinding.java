/*
 * Connects WordReadResultActivity to its layout with ButterKnife. The constructor finds each
 * required view by id, casts it to the field's type and stores it in the activity. It also routes
 * clicks on the listen row to the activity's click method through a debouncing listener. unbind
 * clears those fields and that listener, and can run only once.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class WordReadResultActivity_ViewBinding implements Unbinder {
  private WordReadResultActivity target;

  private View rlListenView;

  public WordReadResultActivity_ViewBinding(WordReadResultActivity target) {
    // This form searches from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public WordReadResultActivity_ViewBinding(final WordReadResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.pbAccuracy = Utils.findRequiredViewAsType(source, R.id.pb_accuracy, "field 'pbAccuracy'", ProgressBar.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.pbFully = Utils.findRequiredViewAsType(source, R.id.pb_fully, "field 'pbFully'", ProgressBar.class);
    target.tvFully = Utils.findRequiredViewAsType(source, R.id.tv_fully, "field 'tvFully'", TextView.class);
    target.pbFluency = Utils.findRequiredViewAsType(source, R.id.pb_fluency, "field 'pbFluency'", ProgressBar.class);
    target.tvFluency = Utils.findRequiredViewAsType(source, R.id.tv_fluency, "field 'tvFluency'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_listen, "method 'click'");
    // Kept so unbind can detach the listener later.
    rlListenView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before handing the view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WordReadResultActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvScore = null;
    target.tvContent = null;
    target.pbAccuracy = null;
    target.tvAccuracy = null;
    target.pbFully = null;
    target.tvFully = null;
    target.pbFluency = null;
    target.tvFluency = null;
    target.tvTips = null;

    // Removing the listener stops the row from calling into the activity after unbinding.
    rlListenView.setOnClickListener(null);
    rlListenView = null;
  }
}
