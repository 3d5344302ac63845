/*
 * Shows a privacy notice, built from HTML, that can only be closed with its two buttons, and lets
 * a tap on the agreement link open WebViewActivity. onCreateDialog builds the text.
 * getClickableHtml parses it and passes each link to setLinkClickable. The bound tv_content view
 * then shows the result with LinkMovementMethod so the spans receive taps. Pressing OK records
 * acceptance in SpUtil, calls the agree listener and dismisses; pressing cancel only dismisses.
 */
package com.fenreto.android.view.dialog;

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

import com.fenreto.android.R;
import com.fenreto.android.base.BaseAlertDialog;
import com.fenreto.android.utils.SpUtil;
import com.fenreto.android.view.activity.WebViewActivity;

public class SecretDialog extends BaseAlertDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Set through setOnClickAgreeListener; the OK branch of onClick calls it, so it must be set
     * before the user can press OK.
     */
    private OnClickAgreeListener mListener;

    public SecretDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateDialog() {
        // Together these keep the dialog open until one of the two buttons is pressed, because
        // back presses and outside taps cannot close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        String app_name = mContext.getResources().getString(R.string.app_name) ;
        // Non-breaking spaces indent each paragraph and br tags split them. The app name is
        // inserted twice, and the agreement title sits inside the one a tag, which becomes the
        // only tappable span.
        String tipsDialogContent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;感谢您使用"+app_name+"！我们非常重视保护您的隐私及个人信息，" +
                "依据最新的监管政策要求，更新了《用户注册及隐私协议》，特向您推送此提示。" +
                "<br /><br />&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请您在使用我们的产品或服务前仔细阅读本" +
                "<a href=\"http://licence.example\">《用户注册及隐私协议》</a>。" +
                "<br /><br />&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"您点击\"我知道了\"，即表示您已阅读并同意上述条款。"+app_name+"将竭力保障您的" +
                "合法权益与信息安全，并继续为您提供优质服务。";
        tvContent.setText(tipsDialogContent);
        tvContent.setText(getClickableHtml(tipsDialogContent));
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan ranges, so the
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
                // The flag is written before the listener runs, so the listener already sees
                // acceptance stored.
                SpUtil.getInstance().setShowSecretDialog(true);
                mListener.onClick(view);
                dismiss();
                break;
        }
    }


    /**
     * Reads the start, end and flags of urlSpan and adds a ClickableSpan over exactly that range.
     * A tap on the link text then starts WebViewActivity with the span's URL under url and a fixed
     * title under title.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                final String url = urlSpan.getURL();
                Intent intent = new Intent(mContext,  WebViewActivity.class);
                intent.putExtra("url",  url);
                intent.putExtra("title","用户注册及隐私协议");
                startActivity(intent);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Html.fromHtml returns an immutable Spanned, so it is copied into a SpannableStringBuilder
     * that can take new spans. Each URLSpan found across the whole text gets a matching
     * ClickableSpan; text without links comes back as parsed, with nothing added.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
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
        void onClick(View view);
    }
}
