/*
 * Alert-style base dialog that uses the baseAlertDialog theme by default and keeps its content at
 * least four fifths of the screen width.
 */
package com.fenreto.android.base;

import android.content.Context;

import com.fenreto.android.App;
import com.fenreto.android.R;
import com.fenreto.android.utils.SizeUtil;

public abstract class BaseAlertDialog extends BaseDialog{
    public BaseAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseAlertDialog(Context context){
        super(context,R.style.baseAlertDialog);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Multiplies before dividing: a width of 1080 gives 4320 / 5 = 864 px.
        rootView.setMinimumWidth(SizeUtil.getScreenWidth(App.getContext()) * 4 / 5);
    }

}
