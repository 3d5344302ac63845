/*
 * Binds TestStepTwoActivity's five view fields and its three click targets, exit, yes and no. The
 * click targets are kept in fields so unbind can clear their listeners; unbind then nulls every
 * field and throws if called twice.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class TestStepTwoActivity_ViewBinding implements Unbinder {
    private TestStepTwoActivity target;

    private View exitView;
    private View yesView;
    private View noView;

    public TestStepTwoActivity_ViewBinding(TestStepTwoActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public TestStepTwoActivity_ViewBinding(final TestStepTwoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is of another type, naming the field
        // in the message.
        target.ivStep01 = Utils.findRequiredViewAsType(source, R.id.iv_step_01, "field 'ivStep01'", ImageView.class);
        target.rlStep02 = Utils.findRequiredViewAsType(source, R.id.rl_step_02, "field 'rlStep02'", RelativeLayout.class);
        target.ivStep02 = Utils.findRequiredViewAsType(source, R.id.iv_step_02, "field 'ivStep02'", ImageView.class);
        target.tvStep02 = Utils.findRequiredViewAsType(source, R.id.tv_step_02, "field 'tvStep02'", TextView.class);
        // unbind later nulls rlCamera, which is what startCamera's null check guards against when
        // the delayed post runs late.
        target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_step2_camera, "field 'rlCamera'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_test_exit, "method 'click'");
        exitView = view;
        // Each listener sends the clicked view to click, which picks the action by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_step2_yes, "method 'click'");
        yesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_step2_no, "method 'click'");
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
        TestStepTwoActivity target = this.target;
        // A second unbind fails here instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStep01 = null;
        target.rlStep02 = null;
        target.ivStep02 = null;
        target.tvStep02 = null;
        target.rlCamera = null;

        // Removing listeners keeps clicks from reaching an activity whose fields are now null.
        exitView.setOnClickListener(null);
        exitView = null;
        yesView.setOnClickListener(null);
        yesView = null;
        noView.setOnClickListener(null);
        noView = null;
    }
}
