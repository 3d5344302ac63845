/*
 * Base class for dialogs that sit at the bottom of the screen, defaulting to
 * ActionSheetDialogStyle, with the root view at least as wide as DimensionUtils.getWidth returns.
 */
package com.fenrotro.android.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

import com.fenrotro.android.R;
import com.fenrotro.android.utils.DimensionUtils;

/**
 * desc：底部弹窗基类
 */

public abstract class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseBottomDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        Window layoutParamsWindow = getWindow();
        // getWindow can return null, so gravity is set only when a window exists; the minimum
        // width on rootView is applied either way.
        if (layoutParamsWindow != null) {
            layoutParamsWindow.setGravity(Gravity.BOTTOM);
        }
        rootView.setMinimumWidth(DimensionUtils.getWidth());
    }
}
