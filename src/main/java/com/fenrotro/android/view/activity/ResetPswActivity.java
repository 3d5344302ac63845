/*
 * Resets an account password using an SMS verification code. The user picks a country code,
 * requests a code and enters the new password twice. click validates the inputs and builds the
 * reset request, and a focus listener on the confirm field warns earlier about an empty or
 * mismatched first password. The country code is shared state, used for the 11-digit rule, sent
 * with the code request and saved locally after success. A 60-second countdown disables the code
 * button after each request; it is cancelled when the code request fails and also when the reset
 * is submitted.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.requestBean.AuthCodeRequest;
import com.fenrotro.android.bean.requestBean.ResetPswRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.customview.areacodeview.SortModel;
import com.fenrotro.android.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResetPswActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_register_psw)
    EditText et_register_psw;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;
    @BindView(R.id.et_psw_confirm)
    EditText et_psw_confirm;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthcode;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.iv_psw_show)
    ImageView ivPswShow;
    @BindView(R.id.iv_psw_show2)
    ImageView ivPswShow2;
    @BindView(R.id.tv_country)
    TextView tvCountry;

    /**
     * The 11-digit phone rule applies only while this equals "86".
     */
    private String countryCode="86";
    /**
     * Independent visibility flags, one for each password field, each paired with its own eye
     * icon.
     */
    private boolean pswIsShow=false;
    private boolean pswIsShow2=false;

    @Override
    protected void init() {
        super.init();
        tvCountry.setText("+"+countryCode);
        // Both password fields start masked so that they match the two flags being false.
        et_register_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_psw_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tvCountry.setText("+"+countryCode);
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        // Guides entry order only: on gaining focus with an empty first password, it shows a toast
        // and moves focus back to that field; on losing focus, it warns when a non-empty first
        // password differs from the confirmation. click still enforces equality before sending.
        et_psw_confirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.e("onFocusChangeet_psw_confirm==>"+hasFocus);
                if (hasFocus){
                    if (TextUtils.isEmpty(et_register_psw.getText().toString().trim())){
                        ToastUtils.show("请先输入密码");
                        et_register_psw.requestFocus();
                    }
                }else {
                    if (!TextUtils.isEmpty(et_register_psw.getText().toString().trim())){
                        if (!et_register_psw.getText().toString().trim().equals(et_psw_confirm.getText().toString().trim())){
                            ToastUtils.show("两次输入的密码不一致");
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.tv_auth_code,R.id.ll_country,R.id.iv_psw_show,R.id.iv_psw_show2})
    public void click(View v) {
        // Values are read and trimmed on every click, so each branch sees the current text.
        String phoneNum = et_phone_num.getText().toString().trim();
        String authCode=et_auth_code.getText().toString().trim();
        String psw=et_register_psw.getText().toString().trim();
        String pswConfirm=et_psw_confirm.getText().toString().trim();
        switch (v.getId()){
            case R.id.iv_psw_show:
                if (pswIsShow){
                    pswIsShow=false;
                    ivPswShow.setImageResource(R.mipmap.psw_hidden);
                    et_register_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    pswIsShow=true;
                    ivPswShow.setImageResource(R.mipmap.psw_show);
                    et_register_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_psw_show2:
                if (pswIsShow2){
                    pswIsShow2=false;
                    ivPswShow2.setImageResource(R.mipmap.psw_hidden);
                    et_psw_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    pswIsShow2=true;
                    ivPswShow2.setImageResource(R.mipmap.psw_show);
                    et_psw_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            // Checks run in order (phone not empty, code not empty, password of at least 6
            // characters, confirmation not empty, both equal), and the first failure toasts and
            // returns. The 11-digit rule is applied only in the code-request branch.
            case R.id.btn_confirm:
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show("请输入11位手机号");
                    return;
                }
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(psw) ||psw.length()<6) {
                    ToastUtils.show("请输入6-14位密码");
                    return;
                }
                if (TextUtils.isEmpty(pswConfirm)) {
                    ToastUtils.show("请再次输入密码");
                    return;
                }
                // Example: "abc123" and "abc124" produce the mismatch toast, and no request is
                // sent.
                if (!psw.equals(pswConfirm)){
                    ToastUtils.show("两次输入的密码不一致");
                    return;
                }

                ResetPswRequest request=new ResetPswRequest();
                request.phone=phoneNum;
                request.messageAuthCode=authCode;
                request.newPasswd=psw;
                resetPsw(request);
                break;
            case R.id.tv_auth_code:
                // With countryCode "86", a phone number of any length other than 11 is rejected;
                // other country codes need only a non-empty number.
                if (TextUtils.isEmpty(phoneNum) || ("86".equals(countryCode) && phoneNum.length() != 11)) {
                    ToastUtils.show("请输入11位手机号");
                    return;
                }
                timingtime.start();
                getAuthCode();
                break;
            case R.id.ll_country:
                startActivityForResult(new Intent(ResetPswActivity.this, AreaCodeActivity.class),1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode==RESULT_OK){
            // Request code 1 matches the ll_country launch; only RESULT_OK replaces the code, so a
            // cancelled pick keeps the old one.
            SortModel sortModel= (SortModel) data.getSerializableExtra("item");
            countryCode=sortModel.code;
            tvCountry.setText("+"+countryCode);
        }
    }

    /**
     * Runs 60000 ms with a 1000 ms tick; integer division shows whole seconds left, and the null
     * checks skip ticks after the views are unbound.
     */
    private CountDownTimer timingtime = new CountDownTimer(60 * 1000, 1000) {
        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvAuthcode != null) {
                tvAuthcode.setEnabled(false);
                tvAuthcode.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            if (tvAuthcode != null) {
                tvAuthcode.setEnabled(true);
                tvAuthcode.setText("获取验证码");
            }
        }
    };

    /**
     * Sends only the phone and country code, with no timestamp or token, on the io scheduler with
     * results on the main thread. A refusal cancels the countdown and restores the button.
     */
    private void getAuthCode() {
        AuthCodeRequest request = new AuthCodeRequest();
        request.phone = et_phone_num.getText().toString().trim();
        request.code=countryCode;
        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager.getInstance().api().getAuthCode(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object bean) {
                        ToastUtils.show("验证码已发送");
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }

                    @Override
                    protected void onNotSuccess(Object bean) {
                        super.onNotSuccess(bean);
                        timingtime.cancel();
                        tvAuthcode.setEnabled(true);
                        tvAuthcode.setText("获取验证码");
                    }
                }));
    }

    /**
     * The countdown is stopped and the button restored before sending, so a new code can be
     * requested right away if the reset fails.
     */
    private void resetPsw(ResetPswRequest request) {
        if (timingtime!=null) {
            timingtime.cancel();
            tvAuthcode.setEnabled(true);
            tvAuthcode.setText("获取验证码");
        }
        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager.getInstance().api().resetPsw(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object bean) {
                        ToastUtils.show("设置成功");
                        // The stored password becomes the new one only when getPsTag returns true;
                        // otherwise it is set to an empty string. The phone number and country
                        // code are stored as well, before the screen closes.
                        SpUtil.getInstance().setPassword(SpUtil.getInstance().getPsTag() ? request.newPasswd : "");
                        SpUtil.getInstance().setUserName(et_phone_num.getText().toString().trim());
                        SpUtil.getInstance().setCountryCode(countryCode);
                        finish();
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }


    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int onLayout() {
        return R.layout.activity_reset_psw;
    }
}
