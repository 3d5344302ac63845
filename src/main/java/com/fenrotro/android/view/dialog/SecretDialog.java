/*
 * Shows a notice that the user registration and privacy agreement has been updated. The notice is
 * HTML text whose agreement link opens in the app's WebViewActivity instead of a browser.
 * onCreateDialog makes the dialog non-cancelable, composes the text with the app name, and passes
 * it through getClickableHtml. That method swaps each URLSpan for a ClickableSpan via
 * setLinkClickable. Pressing OK records acceptance in SpUtil, calls the agree listener and
 * dismisses, while cancel only dismisses.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseAlertDialog;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.WebViewActivity;

/**
 * @description 协议更新弹框
 */
public class SecretDialog extends BaseAlertDialog {
    private OnClickAgreeListener mListener;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public SecretDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateDialog() {
        // With both turned off, neither an outside touch nor the back key closes the dialog, so
        // only the two buttons can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Eight &nbsp; indent each paragraph because HTML collapses ordinary spaces; <br /><br />
        // leaves a blank line between paragraphs.
        String text = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"感谢您使用"+mContext.getResources().getString(R.string.application_name)+"！我们非常重视保护您的隐私及个人信息，依据最新的监管政策要求，更新了《用户注册及隐私协议》，特向您推送此提示。<br /><br />"
                +"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"请您在使用我们的产品或服务前仔细阅读本<a href=\"http://licence.company.example\">《用户注册及隐私协议》</a>。<br /><br />"
                +"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"您点击\"我知道了\"，即表示您已阅读并同意上述条款。"+mContext.getResources().getString(R.string.app_name)+"将竭力保障您的合法权益与信息安全，并继续为您提供优质服务。";
        tvContent.setText(text);


        // This second setText replaces the raw string with the parsed version whose link is
        // handled inside the app.
        tvContent.setText(getClickableHtml(text));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The flag is saved before the listener runs. mListener must be set before OK is
                // pressed, because it is called without a null check.
                SpUtil.getInstance().setShowSecretDialog(true);
                mListener.onClick(view);
                dismiss();
                break;
        }
    }

    /**
     * The new span reuses the link's start, end and flags, so it covers exactly the same text, and
     * takes the URLSpan's place; the URL is read at click time and sent as the "url" extra with a
     * fixed title.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // Open the link inside the app's web view
                String url = urlSpan.getURL();
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "用户注册及隐私协议");
                startActivity(intent);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);

    }

    private CharSequence getClickableHtml(String htmlStr) {
        // Html.fromHtml turns the &nbsp; entities into spaces, the <br /> tags into line breaks
        // and each <a> into a URLSpan.
        Spanned spannedHtml = Html.fromHtml(htmlStr);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // getSpans returns its own array, so replacing spans inside the loop does not disturb the
        // iteration. The single link in the notice yields one element.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    public void setOnClickAgreeListener(OnClickAgreeListener listener) {
        mListener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_secret;
    }

    public interface OnClickAgreeListener {
        void onClick(View v);
    }
}
