/*
 * The views are built once in the constructor. Callers then set the message, the positive text and
 * the mode, and register one DialogInterface.OnClickListener that both buttons report to.
 */
package com.fenrotro.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenrotro.android.R;

/**
 * A message with a positive button (mode 0) or with a cancel button beside it (any other mode);
 * the listener gets DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class NSConfirmDialog extends Dialog {

    private final TextView tvMessage;
    private final TextView tvPositive;
    private final TextView tvNegative;
    private DialogInterface.OnClickListener listener;

    public NSConfirmDialog(Context context) {
        super(context, R.style.baseAlertDialog);
        setContentView(R.layout.dialog_ns_confirm);
        tvMessage = findViewById(R.id.tv_confirm_message);
        tvPositive = findViewById(R.id.tv_confirm_positive);
        tvNegative = findViewById(R.id.tv_confirm_negative);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button does not close the dialog; the listener must dismiss it if
                // it should go.
                click(BUTTON_POSITIVE);
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sees BUTTON_NEGATIVE before cancel(), which then also fires any
                // OnCancelListener set on the dialog and dismisses it.
                click(BUTTON_NEGATIVE);
                cancel();
            }
        });
    }

    /**
     * Clicks before setOnClickListener are dropped. A later setOnClickListener replaces the
     * earlier listener.
     */
    private void click(int which) {
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    public void setMode(int mode) {
        // GONE removes the cancel button from the layout, not just from view. Until setMode is
        // called, its visibility is whatever the layout file gives it.
        tvNegative.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
    }

    public void setPostiveBtnText(String text) {
        tvPositive.setText(text);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
