/*
 * Runs the sign-in screen, which switches among three modes held in loginType: password login, SMS
 * code login and entry to a live classroom by code. init restores remembered credentials and
 * starts loading the channel list. click reads the inputs, checks them for the current mode and
 * calls getAuthCode, login or enterChannelRoom, while judgeViewShow swaps the visible rows to
 * match the mode. login saves the token and credentials through SpUtil and then picks the next
 * screen from the stored test date. The chosen country code and the channel name in tvChannel are
 * shared by the checks, the requests and the room entry.
 */
package com.fenrotro.android.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.fenrotro.android.App;
import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.base.Configs;
import com.fenrotro.android.bean.ChannelBean;
import com.fenrotro.android.bean.LoginBean;
import com.fenrotro.android.bean.requestBean.AuthCodeRequest;
import com.fenrotro.android.bean.requestBean.LoginRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.receiver.network.NetworkState;
import com.fenrotro.android.rxbus.RxBus;
import com.fenrotro.android.rxbus.Subscribe;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.customview.areacodeview.SortModel;
import com.fenrotro.android.widgets.TitleBar;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xdy.libclass.XdyClassEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginActivity extends BaseActivity {
    /**
     * Static reference assigned to the running instance in init.
     */
    public static LoginActivity loginActivity = null;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_login_phone)
    EditText etPhone;
    @BindView(R.id.et_auth_code)
    EditText etAuthcode;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthcode;
    @BindView(R.id.et_login_psw)
    EditText etPsw;
    //密码显示隐藏按钮
    @BindView(R.id.iv_psw_show)
    ImageView ivPswShow;
    //免密登录按钮
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.tv_pass_login)
    TextView tvPassLogin;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_channel)
    TextView tvChannel;
    @BindView(R.id.tv_login_zhibo)
    TextView tvZhibo;
    @BindView(R.id.ll_login_zhibo)
    LinearLayout llZhibo;
    @BindView(R.id.et_login_zhibo)
    EditText etZhibo;
    //忘记密码
    @BindView(R.id.tv_login_forget)
    TextView tvForget;
    //版本号
    @BindView(R.id.tv_login_version)
    TextView tvVersion;
    //协议提示
    @BindView(R.id.tv_login_tips)
    TextView tvTips;
    //登录模块跟随变换部分
    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.ll_auth_code)
    LinearLayout llAuthcode;
    @BindView(R.id.ll_psw_show)
    LinearLayout llPsw;

    @BindView(R.id.ll_login_user)
    LinearLayout llUser;
    @BindView(R.id.rl_change)
    RelativeLayout rlLoginChange;
    @BindView(R.id.rl_change2)
    RelativeLayout rlLoginChange2;
    @BindView(R.id.rl_login_psw)
    RelativeLayout rlPsw;

    //昵称输入框
    @BindView(R.id.et_login_zhibo2)
    EditText etNikName;
    //区号
    @BindView(R.id.tv_country)
    TextView tvCountry;

    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;

    /**
     * Copies of the phone, code and password fields, refreshed at the top of every click before
     * the switch runs.
     */
    private String phoneNum;
    private String authCode;
    private String psw;

    /**
     * Current mode: 1 is password login, 2 is SMS code login and 3 is classroom code entry. It
     * starts at 1, which matches the password layout, and login sends it to the server as a
     * string.
     */
    private int loginType = 1;
    /**
     * Starts empty and is replaced by the server list in channelList. enterChannelRoom finds a
     * channel by comparing these names with the tvChannel text.
     */
    private List<ChannelBean> channelList = new ArrayList<>();

    /**
     * Names from channelList in the same order, built by initTypeArray for the picker dialog. It
     * stays null until a non-empty list arrives.
     */
    private String[] typeArr;
    /**
     * Dial code without the plus sign. Only the value "86" enforces the 11-digit phone rule. It is
     * sent with the SMS request and saved on a successful login.
     */
    private String countryCode = "86";

    /**
     * Whether the password is shown as plain text. It starts false, which is why init applies the
     * masking transformation.
     */
    private boolean pswIsShow = false;

    @Override
    public int onLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        super.init();
        loginActivity = this;

        SpUtil.getInstance().setDefaultVersion("2.0.3");

        LogUtils.e("====cbSp==>" + SpUtil.getInstance().getPsTag());
        // The remember box is ticked on every start, whatever was saved, so a login stays
        // remembered unless the user unticks the box before pressing login.
        cbLogin.setChecked(true);
        // When the remembered flag is set, the phone, password and country code are restored. An
        // empty stored code leaves the default "86" in place.
        if (SpUtil.getInstance().getPsTag()) {
            etPhone.setText(SpUtil.getInstance().getUserName());
            etPsw.setText(SpUtil.getInstance().getPassword());
            if (!TextUtils.isEmpty(SpUtil.getInstance().getCountryCode())) {
                countryCode = SpUtil.getInstance().getCountryCode();
            }
            tvCountry.setText("+" + countryCode);
        } else {
            etPhone.setText("");
            etPsw.setText("");
            tvCountry.setText("+" + countryCode);
        }
        LogUtils.e(App.mNetworkState);
        tvVersion.setText("V " + NSUtils.getVersionName(this));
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
        // Loads the channels up front so the channel label and the picker names are filled once
        // the response arrives.
        channelList();
        String stuName = SpUtil.getInstance().getString("studentName");
        if (!TextUtils.isEmpty(stuName)) {
            etNikName.setText(stuName);
        }

        etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @OnClick({R.id.tv_code_login, R.id.tv_pass_login, R.id.btn_login, R.id.tv_auth_code, R.id.tv_login_service, R.id.tv_login_zhibo, R.id
            .tv_login_forget, R.id.ll_channel, R.id.tv_login_pass2, R.id.tv_login_code2, R.id.tv_register, R.id.ll_country, R.id.iv_psw_show, R
            .id.cb_login})
    public void click(View v) {
        // The inputs are read before the switch, so every branch sees the current text. Because of
        // trim, a password made only of spaces counts as empty.
        phoneNum = etPhone.getText().toString().trim();
        authCode = etAuthcode.getText().toString().trim();
        psw = etPsw.getText().toString().trim();

        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));

                break;
            case R.id.cb_login:
                LogUtils.e("====cb==>" + cbLogin.isChecked());
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(this, ResetPswActivity.class));
                break;
            //免密登录
            case R.id.tv_code_login:
            case R.id.tv_login_code2:
                // Modes 2 and 1 each have two buttons, one per layout block. Each button only sets
                // loginType and redraws through judgeViewShow.
                loginType = 2;
                judgeViewShow();
                break;
            //密码登录
            case R.id.tv_pass_login:
            case R.id.tv_login_pass2:

                loginType = 1;
                judgeViewShow();
                break;

            case R.id.tv_login_zhibo:
                loginType = 3;
                judgeViewShow();
                break;

            case R.id.btn_login:
                // In classroom mode the phone, password and code fields are ignored and only the
                // classroom code is checked.
                if (loginType == 3) {
                    String zhiBoCode = etZhibo.getText().toString().trim();
                    if (!TextUtils.isEmpty(zhiBoCode)) {
                        NSUtils.hideKeyboard(titleBar);
                        // The room is entered directly only when the stored test date equals
                        // today's date in yyyy-MM-dd form. Otherwise TestBeginActivity opens with
                        // jumpTag 2 and the classroom code.
                        if
                                (SpUtil.getInstance().getTestDate().equals(NSUtils.getDateToString("yyyy-MM-dd"))) {
                            enterChannelRoom(zhiBoCode);
                        } else {
                            startActivity(new Intent(this, TestBeginActivity.class).putExtra
                                    ("jumpTag", 2).putExtra("studentCode", zhiBoCode));
                        }

                    } else {
                        ToastUtils.show("参加码不能为空");
                    }

                } else {
                    // The 11-digit rule applies only to country code "86". With "86", a 10-digit
                    // number shows the prompt, while with "852" any non-empty number passes. break
                    // leaves only the switch, so the permission request below still runs.
                    if (TextUtils.isEmpty(phoneNum) || ("86".equals(countryCode) && phoneNum.length() != 11)) {
                        ToastUtils.show("请输入11位手机号");
                        break;
                    }
                    if (loginType == 1) {
                        //密码
                        if (!TextUtils.isEmpty(psw)) {
                            login();
                        } else {
                            ToastUtils.show("请输入密码");
                        }
                    } else {
                        // 验证码
                        if (!TextUtils.isEmpty(authCode)) {
                            // An empty code and a code of the wrong length show the same 6-digit
                            // prompt. Only exactly 6 characters reach login.
                            if (authCode.length() == 6) {
                                login();
                            } else {
                                ToastUtils.show("请输入6位验证码");
                            }
                        } else {
                            ToastUtils.show("请输入6位验证码");
                        }

                    }
                }
                break;

            case R.id.tv_auth_code:
                if (TextUtils.isEmpty(phoneNum) || ("86".equals(countryCode) && phoneNum.length() != 11)) {
                    ToastUtils.show("请输入11位手机号");
                    break;
                }
                // The countdown starts as the request is sent and runs on its own, apart from the
                // request's result.
                timingtime.start();
                getAuthCode();
                break;
            case R.id.ll_country:
                Intent intent = new Intent(this, AreaCodeActivity.class);
                // Request code 1 is the value onActivityResult checks for the country picker
                // result.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_login_service:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "用户协议与隐私")
                        .putExtra("url", Configs.USER_SERVICE));
                break;
            case R.id.iv_psw_show:
                // Toggles between the masking transformation and HideReturnsTransformationMethod,
                // which shows the text. The icon is swapped to match the new state.
                if (pswIsShow) {
                    pswIsShow = false;
                    ivPswShow.setImageResource(R.mipmap.psw_hidden);
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pswIsShow = true;
                    ivPswShow.setImageResource(R.mipmap.psw_show);
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;
            case R.id.ll_channel:
                // Opens the channel picker. The chosen name is written to tvChannel, which
                // enterChannelRoom later matches against channelList.
                showPickDialog(DateType.TYPE_LEAVE);
                break;
            default:
                break;

        }

        // After any handled click, including one that stopped at a validation prompt, storage
        // permission is requested. A denial shows one of two messages, depending on whether the
        // system would still show its rationale.
        RxPermissions rxPermissions = new RxPermissions(this);
        addSubscribe(rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (!permission.granted) {
                if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    showPermissionDialog("没有此权限，请开启权限允许应用程序读取SD卡");
                } else {// 用户拒绝了该权限，并且选中『不再询问』
                    showPermissionDialog("权限已被禁止，请开启权限允许应用程序读取SD卡");
                }
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The picker returns a SortModel under "item", and its code replaces countryCode
                // and the label. Picking a code of "852" shows "+852" and turns off the 11-digit
                // check.
                if (resultCode == RESULT_OK) {
                    SortModel city = (SortModel) data.getSerializableExtra("item");
                    countryCode = city.code;
                    tvCountry.setText("+" + countryCode);

                }
                break;
            default:
                break;
        }
    }


    private void getAuthCode() {
        // The phone is read again from the field and sent with the current country code.
        AuthCodeRequest request = new AuthCodeRequest();
        request.phone = etPhone.getText().toString().trim();
        request.code = countryCode;
        // The loading indicator shown here is hidden in the subscriber's onFinish.
        AppLoader.showLoading(LoginActivity.this);
        addSubscribe(RetrofitServiceManager.getInstance().api().getAuthCode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(LoginActivity.this) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtils.show("验证码已发送");

                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();

                    }
                }));
    }


    private void login() {
        LoginRequest request = new LoginRequest();
        request.phone = etPhone.getText().toString().trim();
        // loginType is sent as the string "1" or "2". Only the password or the SMS code is filled,
        // according to the mode. Mode 3 never reaches login.
        request.loginType = "" + loginType;

        if (loginType == 1) {
            request.passwd = etPsw.getText().toString().trim();
        } else {
            request.messageAuthCode = etAuthcode.getText().toString().trim();
        }

        AppLoader.showLoading(LoginActivity.this);
        addSubscribe(RetrofitServiceManager.getInstance().api().login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<LoginBean>(LoginActivity.this) {
                    @Override
                    protected void onSuccess(LoginBean bean) {

                        if (bean != null) {

                            // Token, phone and country code are saved on every successful response
                            // that has a body. The remembered flag follows the checkbox, and init
                            // and onResume read that flag to refill the form.
                            SpUtil.getInstance().setToken(bean.wxbulu_token);
                            SpUtil.getInstance().setUserName(etPhone.getText().toString().trim());
                            // The password is kept only when the login is to be remembered.
                            SpUtil.getInstance().setPassword(cbLogin.isChecked() ? etPsw.getText().toString().trim() : "");
                            SpUtil.getInstance().setCountryCode(countryCode);
                            if (cbLogin.isChecked()) {
                                SpUtil.getInstance().setPsTag(true);

                            } else {
                                SpUtil.getInstance().setPsTag(false);
                            }
                        }
                        // Any running MainActivity is finished before the next screen is started.
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.finish();
                        }
                        // An empty stored test date sends the user to TestBeginActivity with
                        // jumpTag 1; otherwise MainActivity opens. These steps also run when the
                        // body is null, and the login screen then closes.
                        if (TextUtils.isEmpty(SpUtil.getInstance().getTestDate())) {
                            startActivity(new Intent(LoginActivity.this, TestBeginActivity.class).putExtra("jumpTag", 1));

                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        }
                        finish();

                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    private void channelList() {
        AppLoader.showLoading(LoginActivity.this);
        addSubscribe(RetrofitServiceManager.getInstance().api().getChannelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<List<ChannelBean>>(LoginActivity.this) {
                    @Override
                    protected void onSuccess(List<ChannelBean> bean) {
                        // A null or empty list keeps the previous list and label. Otherwise the
                        // first channel becomes the default selection and the picker names are
                        // rebuilt.
                        if (bean != null && bean.size() > 0) {
                            channelList = bean;
                            tvChannel.setText(channelList.get(0).name);
                            initTypeArray();
                        }

                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    /**
     * Sixty-second countdown with one-second ticks for the resend button. The label shows whole
     * seconds left through integer division, so 59800 ms reads as 59.
     */
    private CountDownTimer timingtime = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            // Null checks guard against the bound view being absent when the timer fires.
            if (tvAuthcode != null) {
                // On finish, the button is enabled again and its original label is restored.
                tvAuthcode.setEnabled(true);
                tvAuthcode.setText("获取验证码");

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvAuthcode != null) {
                tvAuthcode.setEnabled(false);
                tvAuthcode.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }
    };

    @Subscribe
    public void getwork(NetworkState networkState) {
        LogUtils.e(networkState);
        LogUtils.e(Thread.currentThread().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the password each time the screen resumes while the remembered flag is set, so
        // the field matches the stored value.
        if (SpUtil.getInstance().getPsTag()) {
            etPsw.setText(SpUtil.getInstance().getPassword());
        }
        // Registration in onResume is paired with unregistration in onStop, so events arrive only
        // while the screen is between those two calls.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxBus.getDefault().unregister(this);
    }


    private void initTypeArray() {
        // Builds the array only for a non-empty list. For a list of three channels, typeArr holds
        // their three names at indices 0 to 2.
        if (channelList.size() > 0) {
            typeArr = new String[channelList.size()];
            for (int i = 0, len = channelList.size(); i < len; i++) {
                typeArr[i] = channelList.get(i).name;
            }
        }


    }

    private void showPickDialog(DateType type) {
        // The picker is built from typeArr and used in string mode. onStringSure receives the
        // chosen name, and the date callback is left empty.
        final DatePickDialog dialog = new DatePickDialog(this, typeArr);
        dialog.setYearLimt(2);
        dialog.setTitle("");
        dialog.setType(type);
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {

            }

            @Override
            public void onStringSure(String channel) {
                tvChannel.setText(channel);
            }
        });
        dialog.show();
    }


    private void enterChannelRoom(String zhiBoCode) {
        String nickName = etNikName.getText().toString().trim();
        // Looks up the channel whose name equals the current label and returns after the first
        // match, so duplicate names resolve to the earliest entry. With no match, nothing happens.
        for (int i = 0, len = channelList.size(); i < len; i++) {
            if (channelList.get(i).name.equals(tvChannel.getText().toString())) {
                // The channel's passName chooses the classroom library. One value calls
                // InteractiveClassUI.enterRoom with the code and nickname. Another builds a join
                // URL for XdyClassEngine. Any other value only returns.
                if (channelList.get(i).passName.equals("baijiayun")) {//百家云 进入直播
                    InteractiveClassUI.enterRoom(LoginActivity.this, zhiBoCode, nickName, new InteractiveClassUI
                            .InteractiveClassEnterRoomListener() {
                        @Override
                        public void onError(String s) {
                            LogUtils.e("==s" + s);
                        }
                    });
                } else if (channelList.get(i).passName.equals("xuedianyun")) {//学典云  进入直播
                    String url = null;
                    try {
                        // The nickname is URL-encoded as UTF-8, so spaces and non-ASCII names
                        // survive in the query string. The classroom code is appended without
                        // encoding.
                        url = "https://pclive.xuedianyun.com/xdyclass/?androidWeb=true&userName=" + URLEncoder.encode(nickName, "utf-8") + "&classId=" + zhiBoCode;

                        XdyClassEngine.getInstance().joinClass(LoginActivity.this, XdyMyClassActivity.class, url);

                    } catch (Exception e) {
                        e.getStackTrace();
                    }

                }

                return;
            }
        }

    }

    /**
     * 配置登录模块
     */
    private void judgeViewShow() {
        // Mode 3 shows the classroom code block and the alternate switch row, and hides the phone,
        // password and code rows. Modes 1 and 2 restore the login layout.
        if (loginType == 3) {
            tvLoginTitle.setText("输入参加码");
            llZhibo.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
            llChange.setVisibility(View.GONE);

            rlLoginChange.setVisibility(View.GONE);
            rlLoginChange2.setVisibility(View.VISIBLE);
            btnLogin.setText("进入教室");
        } else {
            tvLoginTitle.setText("登录");
            llZhibo.setVisibility(View.GONE);
            llUser.setVisibility(View.VISIBLE);
            llChange.setVisibility(View.VISIBLE);
            rlLoginChange.setVisibility(View.VISIBLE);
            rlLoginChange2.setVisibility(View.GONE);
            btnLogin.setText("登录");

            // The active tab gets the first colour and the other tab gets the second. Mode 1 shows
            // the password rows and hides the code row; mode 2 does the reverse.
            if (loginType == 1) {

                tvPassLogin.setTextColor(Color.parseColor("#FD9F2D"));
                tvCodeLogin.setTextColor(Color.parseColor("#333333"));

                llAuthcode.setVisibility(View.GONE);
                llPsw.setVisibility(View.VISIBLE);
                rlPsw.setVisibility(View.VISIBLE);
            } else if (loginType == 2) {
                tvPassLogin.setTextColor(Color.parseColor("#333333"));
                tvCodeLogin.setTextColor(Color.parseColor("#FD9F2D"));

                llAuthcode.setVisibility(View.VISIBLE);
                llPsw.setVisibility(View.GONE);
                rlPsw.setVisibility(View.GONE);
            }
        }

    }

}
