/*
 * Base class for alert dialogs that use the baseAlertDialog style and are at least four fifths of
 * the screen wide.
 */
package com.fenrotro.android.base;

import android.content.Context;

import com.fenrotro.android.App;
import com.fenrotro.android.R;
import com.fenrotro.android.utils.SizeUtil;

public abstract class BaseAlertDialog extends BaseDialog {

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseAlertDialog(Context context) {
        super(context, R.style.baseAlertDialog);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // super.init must run first because it inflates rootView. The division is integer, so a
        // 1080 px screen gives 4*1080/5 = 864 px.
        rootView.setMinimumWidth(4 * SizeUtil.getScreenWidth(App.getContext()) / 5);
    }
}
