/*
 * A dialog that shows the dialog_app_loading layout with the theme passed in; init, dismiss and
 * onCreateDialog add nothing to the base dialog's behaviour.
 */
package com.fenreto.android.view.dialog;

import android.content.Context;

import com.fenreto.android.R;
import com.fenreto.android.base.BaseDialog;

public class AppLoading extends BaseDialog {

    private Context mContext;


    public AppLoading(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    private void init() {
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_loading;
    }

    @Override
    protected void onCreateDialog() {

    }
}
