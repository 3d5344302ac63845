/*
 * Lets the user change a password in one of two modes held in type: with type 1 an SMS code is
 * sent to the phone number and country code, and with type 2 the old password is checked. init
 * masks the three password fields, fills in the phone and country code stored in SpUtil, and
 * checks the confirm field on focus changes. click handles every bound view: tv_psw_type switches
 * mode and which input block is shown, and btn_confirm checks the fields for the current mode,
 * then builds an EditPswRequest for resetPsw. The 60-second timingtime countdown on the code
 * button is started before getAuthCode, reset when that request fails, and reset again at the
 * start of resetPsw. After a successful reset, the phone, country code and possibly the new
 * password are written back to SpUtil and the screen closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.requestBean.AuthCodeRequest;
import com.fenrotro.android.bean.requestBean.EditPswRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.customview.areacodeview.SortModel;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditPswActivity extends BaseActivity {
    @BindView(R.id.tv_auth_code)
    TextView tvAuthcode;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num; //手机号

    @BindView(R.id.et_psw_confirm)
    EditText et_psw_confirm; //再次输入密码

    @BindView(R.id.et_register_psw)
    EditText et_register_psw; //新密码
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;//验证码

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.ll_psw_authcode)
    LinearLayout llAuthcode;
    @BindView(R.id.ll_psw_oldpsw)
    LinearLayout llOldPsw;
    @BindView(R.id.tv_psw_type)
    TextView tvType;
    @BindView(R.id.et_register_old)
    EditText et_old_psw;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.iv_psw_show)
    ImageView ivPswShow;
    @BindView(R.id.iv_psw_show2)
    ImageView ivPswShow2;
    @BindView(R.id.iv_psw_show3)
    ImageView ivPswShow3;
    /**
     * Mode flag: 1 submits with phone and SMS code, 2 submits with the old password; only a
     * tv_psw_type click changes it, and it starts at 1.
     */
    private int type = 1;
    /**
     * Country code without the plus sign, "86" by default; init replaces it from SpUtil when one
     * is stored, and onActivityResult replaces it from the area code picker; getAuthCode sends it
     * with the phone number.
     */
    private String countryCode = "86";

    @Override
    protected void init() {
        super.init();
        // All three password fields start masked, which matches the three pswIsShow flags starting
        // as false.
        et_old_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_register_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_psw_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (!TextUtils.isEmpty(SpUtil.getInstance().getUserName())){
            et_phone_num.setText( SpUtil.getInstance().getUserName());
        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getCountryCode())){
            countryCode = SpUtil.getInstance().getCountryCode();
        }
        // Shows the code with a leading plus, e.g. "86" is displayed as "+86".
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
        // Gaining focus while the new password is empty shows a toast and sends focus back to the
        // new password field; losing focus compares both trimmed values only when the new password
        // is non-empty, and only warns without blocking.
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

    @Override
    public int onLayout() {
        return R.layout.activity_edit_psw;
    }

    @OnClick({R.id.tv_auth_code, R.id.btn_confirm,R.id.tv_psw_type,R.id.iv_psw_show,R.id.iv_psw_show2,
            R.id.iv_psw_show3, R.id.ll_country})
    public void click(View v) {
        // Every field is read and trimmed up front, whichever view was clicked, and each case uses
        // only the values it needs.
        String phone = et_phone_num.getText().toString().trim();
        String authCode = et_auth_code.getText().toString().trim();
        String psw = et_register_psw.getText().toString().trim();
        String confirmPsw = et_psw_confirm.getText().toString().trim();
        String oldPsw = et_old_psw.getText().toString().trim();
        switch (v.getId()){
            case R.id.tv_auth_code:
                // The 11-digit length rule applies only when countryCode is "86"; for other codes
                // any non-empty number passes, e.g. 10 digits with "44".
                if (TextUtils.isEmpty(phone)||("86".equals(countryCode)&&phone.length()!=11)){
                    ToastUtils.show("请输入11位手机号");
                    return;
                }
                // The countdown starts before the request returns; onNotSuccess in getAuthCode
                // cancels it and re-enables the button.
                timingtime.start();
                getAuthCode();
                break;
            // Each eye icon flips its own flag and swaps the field between
            // PasswordTransformationMethod (masked) and HideReturnsTransformationMethod (plain
            // text); this one controls the new password field.
            case R.id.iv_psw_show:
                if (pswIsShow){
                    pswIsShow = false;
                    ivPswShow.setImageResource(R.mipmap.psw_hidden);
                    et_register_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    pswIsShow = true;
                    ivPswShow.setImageResource(R.mipmap.psw_show);
                    et_register_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            // Same toggle for the confirm field, using pswIsShow2.
            case R.id.iv_psw_show2:
                if (pswIsShow2){
                    pswIsShow2 = false;
                    ivPswShow2.setImageResource(R.mipmap.psw_hidden);
                    et_psw_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    pswIsShow2 = true;
                    ivPswShow2.setImageResource(R.mipmap.psw_show);
                    et_psw_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            // Same toggle for the old password field, using pswIsShow3.
            case R.id.iv_psw_show3:
                if (pswIsShow3){
                    pswIsShow3 = false;
                    ivPswShow3.setImageResource(R.mipmap.psw_hidden);
                    et_old_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    pswIsShow3 = true;
                    ivPswShow3.setImageResource(R.mipmap.psw_show);
                    et_old_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_confirm:
                // Checks run in order and the first failure shows a toast and returns, so only one
                // message appears per tap.
                if (type==1){
                    if (TextUtils.isEmpty(phone)){
                        ToastUtils.show("请输入11位手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(authCode)){
                        ToastUtils.show("请输入验证码");
                        return;
                    }
                    // A length of 5 or less is rejected, so at least 6 characters are needed, e.g.
                    // "12345" fails and "123456" passes.
                    if (TextUtils.isEmpty(psw)||psw.length()<=5){
                        ToastUtils.show("请输入6-14位密码");
                        return;
                    }
                    if (TextUtils.isEmpty(confirmPsw)){
                        ToastUtils.show("请再次输入密码");
                        return;
                    }
                    if (!psw.equals(confirmPsw)){
                        ToastUtils.show("两次输入的密码不一致");
                        return;
                    }
                    EditPswRequest request = new EditPswRequest();
                    // Code mode sends loginType "2" with the phone, SMS code and new password, and
                    // no old password.
                    request.loginType = "2";
                    request.phone = phone;
                    request.messageAuthCode = authCode;
                    request.newPasswd = psw;
                    resetPsw(request);

                }else {
                    if (TextUtils.isEmpty(oldPsw)){
                        ToastUtils.show("请输入旧密码");
                        return;
                    }
                    // In this mode a length of 3 or less is rejected, so a 4-character new
                    // password passes.
                    if (TextUtils.isEmpty(psw)||psw.length()<=3){
                        ToastUtils.show("请输入新密码");
                        return;
                    }
                    if (TextUtils.isEmpty(confirmPsw)){
                        ToastUtils.show("请再次输入密码");
                        return;
                    }
                    if (!psw.equals(confirmPsw)){
                        ToastUtils.show("两次输入的密码不一致");
                        return;
                    }
                    EditPswRequest request = new EditPswRequest();
                    // Password mode sends loginType "1" and takes the phone from the stored user
                    // name rather than from the phone field.
                    request.loginType = "1";
                    request.phone = SpUtil.getInstance().getUserName();
                    request.passwd = oldPsw;
                    request.newPasswd = psw;
                    // When old and new passwords match, a dialog asks for confirmation first;
                    // cancel does nothing, and confirm sends the same request object.
                    if (oldPsw.equals(psw)){
                        new ConfirmClassDialog.Builder(EditPswActivity.this)
                                .setContent("新密码与旧密码一致，是否重置")
                                .setButtonText("确认","取消")
                                .setOnBtnClickListener(new ConfirmClassDialog.OnButtonClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        resetPsw(request);
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                }).builder().show();
                    }else {
                        resetPsw(request);
                    }
                }
                break;
            // The label is set to the other mode's name as the switch to that mode, and only the
            // matching input block stays visible.
            case R.id.tv_psw_type:
                if (type==1){
                    tvType.setText("通过验证码修改");
                    type = 2;
                    llAuthcode.setVisibility(View.GONE);
                    llOldPsw.setVisibility(View.VISIBLE);
                }else {
                    tvType.setText("通过密码修改");
                    type = 1;
                    llAuthcode.setVisibility(View.VISIBLE);
                    llOldPsw.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_country:
                Intent intent = new Intent(this, AreaCodeActivity.class);
                // Request code 1 is the value onActivityResult checks to read the chosen area
                // code.
                startActivityForResult(intent, 1);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Expects the picked SortModel under the "item" extra; only its code is used.
            SortModel sortModel = (SortModel) data.getSerializableExtra("item");

            countryCode = sortModel.code;
            tvCountry.setText("+"+countryCode);
        }
    }
    /**
     * Counts down 60000 ms in 1000 ms ticks; onTick shows whole seconds left, e.g. 59000 ms gives
     * "59秒后重发", and the null checks cover ticks that arrive after the view fields are cleared.
     */
    private CountDownTimer timingtime = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvAuthcode!=null){
                tvAuthcode.setEnabled(false);
                tvAuthcode.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }
        @Override
        public void onFinish() {
            if (tvAuthcode!=null){
                tvAuthcode.setEnabled(true);
                tvAuthcode.setText("获取验证码");
            }
        }
    };
    /**
     * 获取验证码
     */
    private void getAuthCode() {
        AuthCodeRequest request = new AuthCodeRequest();
        // The phone is read again from the field rather than taken from click.
        request.phone = et_phone_num.getText().toString().trim();
        request.code = countryCode;
        // The loading indicator shown here is hidden in onFinish.
        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager.getInstance().api().getAuthCode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtils.show("验证码已发送");
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                    @Override
                    protected void onNotSuccess(Object o) {
                        super.onNotSuccess(o);
                        // On failure the countdown is cancelled and the button restored, so the
                        // user can request a code again right away.
                        timingtime.cancel();
                        tvAuthcode.setEnabled(true);
                        tvAuthcode.setText("获取验证码");
                    }
                }));
    }

    private void resetPsw(EditPswRequest request){
        // Any running code countdown is stopped and the button reset before the change request is
        // sent.
        if (timingtime!=null){
            timingtime.cancel();
            tvAuthcode.setEnabled(true);
            tvAuthcode.setText("获取验证码");
        }
        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager.getInstance().api().editPsw(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtils.show("修改成功");
                        // The new password is stored only when getPsTag is true; otherwise the
                        // stored password is set to an empty string.
                        SpUtil.getInstance().setPassword(SpUtil.getInstance().getPsTag() ? request.newPasswd : "");
                        // The phone field is saved as the user name in both modes.
                        SpUtil.getInstance().setUserName(EditPswActivity.this.et_phone_num.getText().toString().trim());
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
     * Plain-text state for the three eye icons: no suffix is the new password, 2 is the confirm
     * field, 3 is the old password.
     */
    private boolean pswIsShow = false; //密码是否明文显示
    private boolean pswIsShow2 = false;
    private boolean pswIsShow3 = false;
}
