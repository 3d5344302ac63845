/*
 * Binds RecordSoundActivity's annotated fields to views found in a source view, which is the
 * window's decor view by default. It also routes clicks on the start and choose views to the
 * activity's onClick. unbind reverses this once: it clears the fields and detaches both listeners,
 * and a second call throws.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public class RecordSoundActivity_ViewBinding implements Unbinder {
    private RecordSoundActivity target;

    private View tvStartView;

    private View tvChooseView;

    public RecordSoundActivity_ViewBinding(RecordSoundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordSoundActivity_ViewBinding(final RecordSoundActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is absent or the view has the wrong type, and the
        // string names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_step3_record, "field 'ivRecord'", ImageView.class);
        View view;
        // The start view is looked up once and used both for the tvStart field and for its click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        tvStartView = view;
        // DebouncingOnClickListener ignores further clicks until the current frame has been
        // handled, so a rapid double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cTimer = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'cTimer'", Chronometer.class);
        view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onClick'");
        tvChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecordSoundActivity target = this.target;
        // Nulling target first makes a second unbind fail here instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivRecord = null;
        target.tvStart = null;
        target.cTimer = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        tvStartView.setOnClickListener(null);
        tvStartView = null;
        tvChooseView.setOnClickListener(null);
        tvChooseView = null;
    }
}
