/*
 * Binds TestStepThirdActivity's views and click handlers. The constructor looks up each view by id
 * under the source view and stores it in the activity's field. It also sets debouncing click
 * listeners that call the activity's click method. unbind reverses all of this in one call. Views
 * that carry only a listener are kept in fields here so unbind can remove their listeners.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class TestStepThirdActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the bindings as released.
     */
    private TestStepThirdActivity target;

    private View btnStartView;
    private View exitView;
    private View yesView;
    private View noView;

    /**
     * Uses the window's decor view as the search root, so views anywhere in the activity's layout
     * are found.
     */
    public TestStepThirdActivity_ViewBinding(TestStepThirdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TestStepThirdActivity_ViewBinding(final TestStepThirdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.ivStep01 = Utils.findRequiredViewAsType(source, R.id.iv_step_01, "field 'ivStep01'", ImageView.class);
        target.rlStep02 = Utils.findRequiredViewAsType(source, R.id.rl_step_02, "field 'rlStep02'", RelativeLayout.class);
        target.ivStep02 = Utils.findRequiredViewAsType(source, R.id.iv_step_02, "field 'ivStep02'", ImageView.class);
        target.tvStep02 = Utils.findRequiredViewAsType(source, R.id.tv_step_02, "field 'tvStep02'", TextView.class);
        target.rlStep03 = Utils.findRequiredViewAsType(source, R.id.rl_step_03, "field 'rlStep03'", RelativeLayout.class);
        target.ivStep03 = Utils.findRequiredViewAsType(source, R.id.iv_step_03, "field 'ivStep03'", ImageView.class);
        target.tvStep03 = Utils.findRequiredViewAsType(source, R.id.tv_step_03, "field 'tvStep03'", TextView.class);
        target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_step3_record, "field 'llRecord'", LinearLayout.class);
        target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_step3_play, "field 'llPlay'", LinearLayout.class);
        target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_step3_confirm, "field 'llConfirm'", LinearLayout.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_step3_record, "field 'ivRecord'", ImageView.class);
        target.tvIng = Utils.findRequiredViewAsType(source, R.id.tv_step3_ing, "field 'tvIng'", TextView.class);
        // btn_step3_start is both a field and a click target, so it is looked up once, cast for
        // the field, and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_step3_start, "field 'btnStart' and method 'click'");
        target.btnStart = Utils.castView(view, R.id.btn_step3_start, "field 'btnStart'", Button.class);
        btnStartView = view;
        // Every listener forwards the clicked view to click, which switches on its id; the
        // debouncing base class filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_step3_play, "field 'ivPlay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_test_exit, "method 'click'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_step3_yes, "method 'click'");
        yesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_step3_no, "method 'click'");
        noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TestStepThirdActivity target = this.target;
        // A second unbind fails here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is why the activity null-checks views such as tvIng, llPlay and
        // llConfirm in callbacks that may run later.
        target.ivStep01 = null;
        target.rlStep02 = null;
        target.ivStep02 = null;
        target.tvStep02 = null;
        target.rlStep03 = null;
        target.ivStep03 = null;
        target.tvStep03 = null;
        target.llRecord = null;
        target.llPlay = null;
        target.llConfirm = null;
        target.ivRecord = null;
        target.tvIng = null;
        target.btnStart = null;
        target.ivPlay = null;

        // Detaching listeners stops clicks from reaching an activity whose view fields are now
        // null.
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        yesView.setOnClickListener(null);
        yesView = null;
        noView.setOnClickListener(null);
        noView = null;
    }
}
