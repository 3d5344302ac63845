/*
 * A dialog that cannot be cancelled, renders a given HTML string in a WebView, and closes only
 * through its confirm button. The constructor stores the data and loads it right after the base
 * constructor returns, so the WebView must already be bound by then.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseAlertDialog;
import com.fenrotro.android.utils.H5Url;

public class AppointmentClassDialog extends BaseAlertDialog {
    private String data;

    @BindView(R.id.wv_work_content2)
    WebView wvWorkContent2;
    public AppointmentClassDialog(Context context, String data) {
        super(context);
        this.data = data;
        initView();
    }

    private void initView() {
        // The string goes through H5Url.getHtmlData and is then loaded as UTF-8 text/html, with no
        // base URL and no history URL.
        wvWorkContent2.loadDataWithBaseURL(null, H5Url.getHtmlData(data),"text/html", "utf-8", null);
    }

    @Override
    protected void onCreateDialog() {
        // Back presses and taps outside are both disabled, which leaves tv_confirm as the only way
        // to dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_appointment_class;
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            this.dismiss();
        }
    }
}
