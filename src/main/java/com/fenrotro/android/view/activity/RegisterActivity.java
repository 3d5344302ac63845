/*
 * Lets a user create an account by reading phone, verification code and password from the form,
 * checking them locally, and sending two signed requests through the shared Retrofit API: one for
 * an SMS code and one for registration. Every clickable view goes to a single click handler, which
 * reads the three inputs again on each click and then switches on the view id. The selected
 * country code is shared state: it starts at 86, is replaced by the result from AreaCodeActivity,
 * and is sent with both requests. It also decides whether the 11-digit phone check applies. After
 * each code request a 60-second countdown disables the code button, and a failed request stops the
 * countdown early.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.base.Configs;
import com.fenrotro.android.bean.requestBean.AuthCodeRegisterRequest;
import com.fenrotro.android.bean.requestBean.RegisterRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.customview.areacodeview.SortModel;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_login_phone)
    EditText etPhone;
    @BindView(R.id.et_login_psw)
    EditText etPsw;
    @BindView(R.id.et_auth_code)
    EditText etAuthcode;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthcode;
    @BindView(R.id.cb_register)
    CheckBox cbLogin;
    @BindView(R.id.iv_psw_show)
    ImageView ivPswShow;
    @BindView(R.id.tv_country)
    TextView tvCountry;

    /**
     * Copies of the trimmed form values, refreshed at the start of every click; getAuthCode and
     * register read the EditTexts again instead of using these.
     */
    private String phoneNum;
    private String psw;
    private String authCode;
    /**
     * The 11-digit length rule applies only while this equals "86"; for any other code a non-empty
     * phone number is enough.
     */
    private String countryCode="86";
    /**
     * Starts false to match the masking applied in init, and is flipped together with the icon and
     * the transformation method.
     */
    private boolean pswIsShow=false;

    @Override
    protected void init() {
        super.init();
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        tvCountry.setText("+"+countryCode);
        // Masking the field here makes the screen open with the password hidden, which matches
        // pswIsShow being false.
        etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @OnClick({R.id.tv_to_login, R.id.tv_auth_code, R.id.btn_register, R.id.iv_psw_show,R.id.ll_country,R.id.tv_user_service})
    public void click(View v) {
        // Reading before the switch means every branch sees the current text, and trimming drops
        // edge spaces, so " 13800000000 " counts as 11 characters.
        phoneNum = etPhone.getText().toString().trim();
        authCode = etAuthcode.getText().toString().trim();
        psw = etPsw.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_user_service:
                startActivity(new Intent(RegisterActivity.this,WebViewActivity.class).putExtra("title","用户协议与隐私").putExtra("url",Configs.USER_SERVICE));
                break;
            case R.id.ll_country:
                startActivityForResult(new Intent(RegisterActivity.this, AreaCodeActivity.class),1);
                break;
            case R.id.tv_to_login:
                finish();
                break;
            case R.id.iv_psw_show:
                if (pswIsShow){
                    pswIsShow=false;
                    ivPswShow.setImageResource(R.mipmap.psw_hidden);
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    pswIsShow=true;
                    ivPswShow.setImageResource(R.mipmap.psw_show);
                    // HideReturnsTransformationMethod shows the text as typed, so the password
                    // becomes readable.
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_auth_code:
                // Example: with countryCode "86", the 10-digit "1380000000" is rejected; with "44"
                // the same input passes because only emptiness is checked.
                if (TextUtils.isEmpty(phoneNum) || ("86".equals(countryCode) && phoneNum.length() != 11)) {
                    ToastUtils.show("请输入11位手机号");
                    return;
                }
                // The countdown starts before the request so the button is disabled at once; if
                // the server refuses, onNotSuccess in getAuthCode cancels it and re-enables the
                // button.
                timingtime.start();
                getAuthCode();
                break;
            case R.id.btn_register:
                // Checks run in order (agreement box, phone, code of exactly 6 characters,
                // password of at least 6), and the first failure shows a message and returns
                // without any request.
                if (!cbLogin.isChecked()){
                    // Single-button notice whose callbacks are both empty, so closing it only
                    // dismisses the dialog.
                    new ConfirmClassDialog.Builder(RegisterActivity.this).setContent("请先阅读《用户协议及隐私》，并确认您已同意").setTitle("温馨提示").setSingle(true).setButtonText("我知道了","").setOnBtnClickListener(new ConfirmClassDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).builder().show();
                    return;
                }
                if (TextUtils.isEmpty(phoneNum) || ("86".equals(countryCode) && phoneNum.length() != 11)) {
                    ToastUtils.show("请输入11位手机号");
                    return;
                }
                if (TextUtils.isEmpty(authCode) || authCode.length() != 6) {
                    ToastUtils.show("请输入6位验证码");
                    return;
                }
                if (TextUtils.isEmpty(psw) || psw.length()<6) {
                    ToastUtils.show("请输入6-14位密码");
                    return;
                }

                register();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one sent for ll_country; the "item" extra is cast to
        // SortModel and its code replaces countryCode, and a cancelled pick leaves the previous
        // code in place.
        if (requestCode==1&&resultCode==RESULT_OK){
            SortModel sortModel= (SortModel) data.getSerializableExtra("item");
            countryCode=sortModel.code;
            tvCountry.setText("+"+countryCode);
        }
    }

    /**
     * Runs 60000 ms and ticks every 1000 ms; integer division shows whole seconds, so 59999 ms
     * left displays 59. The null checks cover ticks that arrive after the views are unbound.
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
     * Shows the loader before subscribing and hides it in onFinish; the call runs on the io
     * scheduler, callbacks arrive on the main thread, and addSubscribe keeps the subscription with
     * the activity.
     */
    private void getAuthCode() {
        try {
            AuthCodeRegisterRequest bean = new AuthCodeRegisterRequest();
            bean.phone = etPhone.getText().toString().trim();
            bean.code=countryCode;
            // Milliseconds are divided down to whole seconds, for example 1234567 ms becomes
            // "1234".
            bean.timestamp=""+System.currentTimeMillis()/1000;
            // The same timestamp string goes into both the field and the hash, so the token always
            // matches the timestamp sent with it.
            bean.token= NSUtils.getMD5(bean.phone+bean.timestamp+"TOKEN_SALT_PLACEHOLDER");
            AppLoader.showLoading(this);
            addSubscribe(RetrofitServiceManager.getInstance().api().getRegisterAuthCode(bean).subscribeOn(Schedulers.io())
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
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Builds the registration request from fresh field values; on success it shows a toast and
     * finishes, returning to the previous screen.
     */
    private void register() {
        try {
            RegisterRequest bean = new RegisterRequest();
            bean.phone = etPhone.getText().toString().trim();
            bean.passwd = etPsw.getText().toString().trim();
            bean.messageAuthCode = etAuthcode.getText().toString().trim();
            bean.timestamp=""+System.currentTimeMillis()/1000;
            // Unlike the code request, this token also hashes the SMS code, placed between the
            // phone and the timestamp before the fixed suffix.
            bean.token=NSUtils.getMD5(bean.phone+bean.messageAuthCode+bean.timestamp+"TOKEN_SALT_PLACEHOLDER");
            bean.code=countryCode;
            AppLoader.showLoading(this);
            addSubscribe(RetrofitServiceManager.getInstance().api().registerAccount(bean).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubcriber<Object>(this) {
                        @Override
                        protected void onSuccess(Object bean) {
                            ToastUtils.show("注册成功");
                            finish();
                        }

                        @Override
                        protected void onFinish() {
                            AppLoader.stopLoading();
                        }

                    }));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int onLayout() {
        return R.layout.activity_register;
    }
}
