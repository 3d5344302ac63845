/*
 * Shows a dialog with a caller-chosen theme whose only content is the dialog_app_loading layout,
 * which it hands to BaseDialog through getLayoutId; dismiss and dialog creation add nothing beyond
 * what the base class does.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseDialog;

public class AppLoading extends BaseDialog {
    private Context mContext;
    
    public AppLoading(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_loading;
    }

    @Override
    protected void onCreateDialog() {

    }
}
