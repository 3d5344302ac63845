/*
 * Fills RecordedActivity's annotated view fields from a source view, which is the window's decor
 * view by default, and unbind clears them once. It attaches no click handlers; the activity wires
 * its own in init.
 */
package com.fenrotro.android.view.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.MultiPartRecorderTextView;

public class RecordedActivity_ViewBinding implements Unbinder {
    private RecordedActivity target;

    public RecordedActivity_ViewBinding(RecordedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordedActivity_ViewBinding(RecordedActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong type, and
        // names the field in the message.
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
        // The record button is taken as a plain View with no type cast, matching the field's
        // declared type.
        target.mBtnRecord = Utils.findRequiredView(source, R.id.cbRecord, "field 'mBtnRecord'");
        target.mRecorderIndicator = Utils.findRequiredViewAsType(source, R.id.recorderIndicator, "field 'mRecorderIndicator'", MultiPartRecorderTextView.class);
        target.ivChooseImage = Utils.findRequiredViewAsType(source, R.id.iv_flash_video, "field 'ivChooseImage'", ImageView.class);
        target.cbToggleFacing = Utils.findRequiredViewAsType(source, R.id.cbToggleFacing, "field 'cbToggleFacing'", CheckBox.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountDown'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordedActivity target = this.target;
        // After the first unbind, target is null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mTextureView = null;
        target.mBtnRecord = null;
        target.mRecorderIndicator = null;
        target.ivChooseImage = null;
        target.cbToggleFacing = null;
        target.tvCountDown = null;
    }
}
