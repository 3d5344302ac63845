/*
 * Wires PersonInfoActivity to its layout: each required view is looked up by id in a source view
 * and stored in an activity field. The header image and four row containers get debouncing click
 * listeners that all forward the clicked view to target.click. References to those five clickable
 * views are kept here only so unbind can detach their listeners. unbind may run only once; it
 * nulls the activity fields and the listeners, and a second call throws.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that bindings are already cleared.
   */
  private PersonInfoActivity target;

  private View viewHeader;
  private View viewNameRow;
  private View viewAgeRow;
  private View viewSexRow;
  private View viewPswRow;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set when this is constructed.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPhone'", TextView.class);
    // The header is both a bound field and a click target, so it is found once as a plain View and
    // then cast; a missing or wrongly typed view throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'click'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    viewHeader = view;
    // The debouncing listener filters clicks that follow one another too quickly before calling
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvSex'", TextView.class);
    // The rows are bound for clicks only, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_person_name, "method 'click'");
    viewNameRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_age, "method 'click'");
    viewAgeRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_sex, "method 'click'");
    viewSexRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_psw, "method 'click'");
    viewPswRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Guards against a second unbind, by which point the view fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.ivHeader = null;
    target.tvSex = null;

    // Removing each listener drops the anonymous listener's reference to target.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewNameRow.setOnClickListener(null);
    viewNameRow = null;
    viewAgeRow.setOnClickListener(null);
    viewAgeRow = null;
    viewSexRow.setOnClickListener(null);
    viewSexRow = null;
    viewPswRow.setOnClickListener(null);
    viewPswRow = null;
  }
}
