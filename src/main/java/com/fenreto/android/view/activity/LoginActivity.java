/*
 * Logs a user in with a phone number and either a password or an SMS code, switching between the
 * two modes in place. Every tap goes through click, which reads the three input fields and then
 * acts on the tapped view. It can validate and call login, request a code and start the 60-second
 * resend countdown, switch the mode, or open the terms page. login posts the request, saves the
 * returned token in SpUtil and opens MainActivity. After any tap, click also requests storage
 * write permission and shows a dialog if it is refused. Between onResume and onStop the activity
 * is registered on RxBus, where getwork logs network state events.
 */
package com.fenreto.android.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenreto.android.App;
import com.fenreto.android.R;
import com.fenreto.android.base.BaseActivity;
import com.fenreto.android.base.Configs;
import com.fenreto.android.bean.LoginBean;
import com.fenreto.android.bean.requestBean.AuthCodeRequest;
import com.fenreto.android.bean.requestBean.LoginRequest;
import com.fenreto.android.network.RetrofitServiceManager;
import com.fenreto.android.network.RxSubcriber;
import com.fenreto.android.receiver.network.NetworkState;
import com.fenreto.android.rxbus.RxBus;
import com.fenreto.android.rxbus.Subscribe;
import com.fenreto.android.utils.AppLoader;
import com.fenreto.android.utils.LogUtils;
import com.fenreto.android.utils.NSUtils;
import com.fenreto.android.utils.SpUtil;
import com.fenreto.android.utils.ToastUtils;
import com.fenreto.android.widgets.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_login_change)
    TextView tvChange;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_login_tips)
    TextView tvTips;
    @BindView(R.id.tv_login_version)
    TextView tvVersion;
    @BindView(R.id.et_login_phone)
    EditText etPhone;
    @BindView(R.id.et_login_psw)
    EditText etPsw;
    @BindView(R.id.et_auth_code)
    EditText etAuthcode;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthcode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_auth_code)
    LinearLayout llAuthcode;

    /**
     * Also sent to the server as text; it starts at 2, so the screen opens in code mode, and each
     * tap on the switch link flips it between 1 and 2.
     */
    private int loginType = 2; //1密码登录，2验证码登录

    /**
     * Refreshed from the inputs at the start of every click, before any branch uses them.
     */
    private String phoneNum;
    private String authCode;
    private String psw;

    /**
     * Counts down 60 s in 1 s steps. Each tick disables the code button and shows the seconds
     * left, e.g. 59000 ms shows 59. onFinish enables the button again with its original label.
     */
    private CountDownTimer timingtime = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvAuthcode.setEnabled(false);
            tvAuthcode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            tvAuthcode.setEnabled(true);
            tvAuthcode.setText("获取验证码");
        }
    };

    @Override
    protected void init() {
        super.init();
        SpUtil.getInstance().setDefaultVersion("1.0.0");
        LogUtils.e(App.mNetworkState);
        // The shown version comes from NSUtils, not from the SpUtil value set above.
        tvVersion.setText("V " + NSUtils.getVersionName(this));
        // Both title bar buttons only log; back does not close this screen.
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                LogUtils.e("back");
            }

            @Override
            public void onNext() {
                LogUtils.e("next");
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.activity_login;
    }

    /**
     * The input fields are read before the switch, so every branch sees the same trimmed values.
     */
    @OnClick({R.id.tv_login_change, R.id.btn_login, R.id.tv_auth_code, R.id.tv_login_service})
    public void click(View v) {
        phoneNum = etPhone.getText().toString().trim();
        authCode = etAuthcode.getText().toString().trim();
        psw = etPsw.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_login:
                // A phone number passes only with exactly 11 characters after trimming, and its
                // content isn't checked further. In password mode any non-empty password passes;
                // in code mode the code must be exactly 6 characters.
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    if (loginType == 1) {
                        if (!TextUtils.isEmpty(psw)) {
                            login();
                        } else {
                            ToastUtils.show("密码");
                        }
                    } else {
                        if (!TextUtils.isEmpty(authCode) && authCode.length() == 6) {
                            login();
                        } else {
                            ToastUtils.show("请输入6位验证码");
                        }
                    }
                } else {
                    ToastUtils.show("请输入11位手机号");
                }
                break;
            case R.id.tv_auth_code:
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    // The countdown starts as soon as the number passes the length check, before
                    // the code request is sent.
                    timingtime.start();
                    getAuthCode();
                } else {
                    ToastUtils.show("请输入11位手机号");
                }
                break;
            // Switching only changes loginType and which views show; text already typed into the
            // hidden field stays.
            case R.id.tv_login_change:
                if (loginType == 2) {
                    loginType = 1;
                    tvChange.setText("验证码登录");
                    tvType.setText("密码登录");
                    llAuthcode.setVisibility(View.GONE);
                    etPsw.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.INVISIBLE);
                } else {
                    loginType = 2;
                    tvChange.setText("密码登录");
                    tvType.setText("验证码登录");
                    llAuthcode.setVisibility(View.VISIBLE);
                    etPsw.setVisibility(View.GONE);
                    tvTips.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_login_service:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", "用户协议与隐私")
                        .putExtra("url", Configs.USER_SERVICE));
                break;
        }

        // Runs after the switch for every tap, whichever branch was taken; requestEach emits one
        // result for the single permission requested.
        RxPermissions permissions = new RxPermissions(this);
        addSubscribe(permissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    //如果允许权限，直接返回
                    if (permission.granted) {
                        return;
                    }

                    // shouldShowRequestPermissionRationale is true after a plain refusal and false
                    // once the user has chosen not to be asked again, so the two messages tell
                    // these cases apart.
                    if (permission.shouldShowRequestPermissionRationale) {
                        //只是拒绝
                        showPermissionDialog("没有此权限，请开启权限允许应用程序读取SD卡");

                    } else {
                        //拒绝并且不再提示
                        showPermissionDialog("权限已被禁止，请开启权限允许应用程序读取SD卡");
                    }
                }));
    }


    /**
     * Sends the trimmed phone number to the code endpoint; it reads etPhone again, which gives the
     * same value as phoneNum when called from click.
     */
    private void getAuthCode() {
        AuthCodeRequest authCodeRequest = new AuthCodeRequest();
        authCodeRequest.phone = etPhone.getText().toString().trim();
        AppLoader.showLoading(this);
        addSubscribe(
                RetrofitServiceManager
                        .getInstance()
                        .api()
                        .getAuthCode(authCodeRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubcriber<Object>(this) {
                            @Override
                            protected void onSuccess(Object object) {
                                ToastUtils.show("验证码已发送");

                            }

                            @Override
                            protected void onFinish() {
                                AppLoader.stopLoading();
                            }
                        }));
    }

    /**
     * Builds the request for the current mode, setting only the password or only the code to match
     * loginType.
     */
    private void login() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.phone = etPhone.getText().toString().trim();
        loginRequest.loginType = loginType + "";
        if (loginType == 1) {
            loginRequest.passwd = etPsw.getText().toString().trim();
        } else {
            loginRequest.messageAuthCode = etAuthcode.getText().toString().trim();
        }

        AppLoader.showLoading(LoginActivity.this);
        addSubscribe(
                RetrofitServiceManager
                        .getInstance()
                        .api()
                        .login(loginRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubcriber<LoginBean>(this) {
                            @Override
                            protected void onSuccess(LoginBean loginBean) {
                                // The token is saved only for a non-null body; MainActivity opens
                                // either way, and this screen stays on the back stack because it
                                // is not finished.
                                if (loginBean != null) {
                                    SpUtil.getInstance().setToken(loginBean.wxbulu_token);
                                }
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }

                            @Override
                            protected void onFinish() {
                                AppLoader.stopLoading();
                            }
                        }));
    }


    /**
     * Receives NetworkState events from RxBus while registered; it only logs the state and the
     * name of the thread it arrived on.
     */
    @Subscribe
    public void getwork(NetworkState state) {
        LogUtils.e(state);
        LogUtils.e(Thread.currentThread().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onStop means events are delivered only while the
        // screen is resumed or paused.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxBus.getDefault().unregister(this);
    }
}
