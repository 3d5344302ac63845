/*
 * Fills and clears BaseBottomItemDialog's mConvertView for ButterKnife. The one-argument
 * constructor looks the view up from the dialog window's decor view.
 */
package com.fenrotro.android.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

public class BaseBottomItemDialog_ViewBinding implements Unbinder {
    private BaseBottomItemDialog target;

    public BaseBottomItemDialog_ViewBinding(BaseBottomItemDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseBottomItemDialog_ViewBinding(BaseBottomItemDialog target, View source) {
        this.target = target;

        // Throws if ll_item_convert is missing or is not a LinearLayout, and names the field in
        // the message.
        target.mConvertView = Utils.findRequiredViewAsType(source, R.id.ll_item_convert, "field 'mConvertView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseBottomItemDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConvertView = null;
    }
}
