/*
 * Runs the account screens end to end against AppTest's server: login, registration, password
 * reset, area codes, logout and an expired token, then the local input checks and the server's
 * refusals. Each test starts a screen with start or next, types into EditTexts, and taps through
 * click, which runs the looper after every tap. Server answers are awaited with waitFor or
 * waitToast, because they arrive on the main looper. SMS codes are read back from server.smsCode
 * once the screen has shown its sent toast. register and loginCode call the API directly, building
 * and signing requests as the screens do, to set up or check accounts outside the UI.
 */
package com.fenrotro.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrotro.android.AppTest;
import com.fenrotro.android.R;
import com.fenrotro.android.base.Configs;
import com.fenrotro.android.bean.requestBean.AuthCodeRegisterRequest;
import com.fenrotro.android.bean.requestBean.LoginRequest;
import com.fenrotro.android.bean.requestBean.RegisterRequest;
import com.fenrotro.android.network.ApiService;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.AreaCodeActivity;
import com.fenrotro.android.view.activity.EditPswActivity;
import com.fenrotro.android.view.activity.LoginActivity;
import com.fenrotro.android.view.activity.MainActivity;
import com.fenrotro.android.view.activity.RegisterActivity;
import com.fenrotro.android.view.activity.ResetPswActivity;
import com.fenrotro.android.view.activity.SettingActivity;
import com.fenrotro.android.view.activity.TestBeginActivity;
import com.fenrotro.android.view.activity.WebViewActivity;
import com.fenrotro.android.view.customview.areacodeview.SortAdapter;
import com.fenrotro.android.view.customview.areacodeview.SortModel;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;



import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs from their screens against the stand-in server: log in by password and by SMS
 * code, register, reset the password, pick an area code, the agreement link, log out and an
 * expired token; then the checks each screen makes before sending and the server's refusals.
 */
public class AccountTest extends AppTest {

    /**
     * An account the server accepts without any registration in these tests; several tests log in
     * with it directly.
     */
    private static final String PHONE = "13800138000";
    private static final String PSW = "123456";
    /**
     * Appended to the MD5 input of both register requests below; the server must accept the
     * signature for those calls to answer code "1".
     */
    private static final String SALT = "TOKEN_SALT_PLACEHOLDER";

    @Before
    public void agreed() {
        // Marks the privacy agreement as accepted so its dialog never covers a screen.
        SpUtil.getInstance().setShowSecretDialog(true);
        // every tap on the login screen asks for storage; granted, no system dialog comes between
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static ApiService api() {
        return RetrofitServiceManager.getInstance().api();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs, as ButterKnife's debounce needs before the next tap. */
    private static void click(Activity a, int id) {
        // performClick runs the listener at once; idle then runs whatever it posted, including
        // ButterKnife's runnable that lets the next tap through.
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared, so an older toast with the same text would end the
        // wait at once; smsCode resets the toasts first for that reason.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static LoginActivity login() {
        return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Taps "获取验证码" and returns the code the server sent (its SMS stand-in). */
    private static String smsCode(Activity a, String phone) {
        // Without this reset, the sent toast from an earlier code request would end the wait
        // before this request's answer has arrived.
        ShadowToast.reset();
        click(a, R.id.tv_auth_code);
        waitToast("验证码已发送");
        // The server's last code for the phone; the SMS-login test shows it is null once a login
        // has used it.
        return server.smsCode(phone);
    }

    /** Picks the area code on the screen, as AreaCodeActivity hands it back. */
    private static void areaCode(Activity a, String code) {
        // The tap starts AreaCodeActivity for a result. Instead of building that screen, a
        // SortModel carrying only the code is handed straight back.
        click(a, R.id.ll_country);
        SortModel area = new SortModel();
        area.code = code;
        // receiveResult matches the recorded intent to its request, so the screen's
        // onActivityResult sees its own request code.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("item", area));
    }

    /** Registers the phone on the screen with password abc12345, as a user types it in. */
    private static void signUp(RegisterActivity reg, String phone) {
        // The phone must be in its field before smsCode runs, because the screen reads it when
        // asking for a code; smsCode's argument is evaluated before the code field is typed.
        type(reg, R.id.et_login_phone, phone);
        type(reg, R.id.et_auth_code, smsCode(reg, phone));
        type(reg, R.id.et_login_psw, "abc12345");
        ((CheckBox) reg.findViewById(R.id.cb_register)).setChecked(true);
        click(reg, R.id.btn_register);
        // Finishing is the screen's sign that the server accepted the registration; an error toast
        // would leave it open until waitFor times out.
        waitFor(reg::isFinishing);
    }

    /** A new account made through the server, as RegisterActivity signs its requests. */
    private static void register(String phone, String psw) {
        // The first request only asks for an SMS code. Its token is the MD5 of phone, timestamp
        // and SALT; for phone 13900000302 and timestamp "1", the hashed text begins
        // "139000003021".
        AuthCodeRegisterRequest get = new AuthCodeRegisterRequest();
        get.phone = phone;
        get.code = "86";
        get.timestamp = "1";
        get.token = NSUtils.getMD5(phone + "1" + SALT);
        // A code of "1" means the server sent the code, which server.smsCode can then read back.
        assertEquals("1", api().getRegisterAuthCode(get).blockingFirst().code);
        RegisterRequest r = new RegisterRequest();
        r.phone = phone;
        r.passwd = psw;
        r.code = "86";
        r.timestamp = "1";
        r.messageAuthCode = server.smsCode(phone);
        // The register signature puts the SMS code between the phone and the timestamp, so it can
        // only be built once that code is known.
        r.token = NSUtils.getMD5(phone + r.messageAuthCode + "1" + SALT);
        assertEquals("1", api().registerAccount(r).blockingFirst().code);
    }

    /**
     * Only the answer's code is returned: "1" for an accepted login and "0" for a refused one, as
     * the tests below expect.
     */
    private static String loginCode(String phone, String psw) {
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        r.passwd = psw;
        r.loginType = "1";
        return api().login(r).blockingFirst().code;
    }

    @Test
    public void passwordLoginFromTheGuestPrompt() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Without a token, the booking tab button shows a ConfirmClassDialog asking the user to
        // log in instead of opening the tab.
        main.findViewById(R.id.tv_main_book).performClick();
        Dialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmClassDialog && d.isShowing()) {
                prompt = d;
            }
        }
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("您尚未登录，请先登录"));
        prompt.findViewById(R.id.tv_confirm).performClick();
        LoginActivity login = next(LoginActivity.class);
        idle();
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_psw, PSW);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        // A successful login finishes the main screen behind it too; the login screen then starts
        // TestBeginActivity with jumpTag 1.
        assertTrue(main.isFinishing());
        Intent test = shadowOf(login).getNextStartedActivity();
        assertEquals(TestBeginActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(1, test.getIntExtra("jumpTag", 0));
        SpUtil sp = SpUtil.getInstance();
        // Joined into one string so a failure shows all four stored values at once; the remember
        // box was left as the screen set it, and the stored flag comes out true.
        assertEquals(PHONE + " " + PSW + " 86 true", sp.getUserName() + " " + sp.getPassword() + " " + sp.getCountryCode() + " " + sp.getPsTag());
        // the stored token is the server's: a call that needs a login answers with this student
        assertEquals(PHONE, api().getStudentInfo().blockingFirst().data.phone);
    }

    @Test
    public void smsCodeLoginWithADeviceTestDoneToday() {
        // A test date of today makes the login go straight to MainActivity instead of
        // TestBeginActivity, unlike the password login above.
        SpUtil.getInstance().setTestDate(NSUtils.getDateToString("yyyy-MM-dd"));
        LoginActivity login = login();
        // Code mode shows the code row and hides the password row.
        click(login, R.id.tv_code_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_auth_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_psw_show).getVisibility());
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_auth_code, smsCode(login, PHONE));
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(false);
        // With the remember box unticked, the stored remember flag comes out false.
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(SpUtil.getInstance().getPsTag());
        assertNotEquals("", SpUtil.getInstance().getToken());
        // The server drops the code once the login has used it.
        assertNull("the code is used up", server.smsCode(PHONE));
    }

    @Test
    public void registerFromTheLoginScreen() {
        // Each test uses its own unused number, because the server is static and keeps accounts
        // for the whole run.
        String phone = "13900000301";
        LoginActivity login = login();
        click(login, R.id.tv_register);
        RegisterActivity reg = next(RegisterActivity.class);
        idle();
        signUp(reg, phone);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", loginCode(phone, "abc12345"));
    }

    @Test
    public void resetPasswordFromTheLoginScreen() {
        String phone = "13900000302";
        // Made through the API so that the reset has an existing account to change.
        register(phone, "old123");
        // a remembered login: the new password is kept for it
        SpUtil.getInstance().setPsTag(true);
        LoginActivity login = login();
        click(login, R.id.tv_login_forget);
        ResetPswActivity reset = next(ResetPswActivity.class);
        idle();
        type(reset, R.id.et_phone_num, phone);
        type(reset, R.id.et_auth_code, smsCode(reset, phone));
        type(reset, R.id.et_register_psw, "new123");
        type(reset, R.id.et_psw_confirm, "new123");
        click(reset, R.id.btn_confirm);
        waitFor(reset::isFinishing);

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Because the login was remembered, the reset screen stores the phone and the new password
        // in place of the old ones.
        assertEquals(phone + " new123", SpUtil.getInstance().getUserName() + " " + SpUtil.getInstance().getPassword());
        // The server refuses the old password once the reset has gone through.
        assertEquals("0", loginCode(phone, "old123"));
        assertEquals("1", loginCode(phone, "new123"));
    }

    @Test
    public void areaCodePickedForTheLoginScreen() {
        LoginActivity login = login();
        click(login, R.id.ll_country);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // The login screen asks for the area code with request code 1.
        assertEquals(1, asked.requestCode);
        // Built from the recorded intent, as the system would build it.
        AreaCodeActivity area = Robolectric.buildActivity(AreaCodeActivity.class, asked.intent).setup().get();
        RecyclerView rv = area.findViewById(R.id.rv_area_code);
        // Counts adapter items, letter headers included, until all ten have loaded from the
        // server.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        idle();
        // sorted by index letter, one letter header per group: 澳大利亚 (A) first
        assertEquals("[A, 澳大利亚, +61, J, 加拿大, +1, M, 美国, +1]", texts(rv).subList(0, 9).toString());
        int hongKong = 0;
        // Linear search by name in the adapter's data; if the name were missing, get would throw
        // once the index passes the end.
        while (!"中国香港".equals(((SortAdapter) rv.getAdapter()).getData().get(hongKong).name)) {
            hongKong++;
        }
        // Scrolling first makes a view holder exist for that position, since
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        rv.scrollToPosition(hongKong);
        idle();
        rv.findViewHolderForAdapterPosition(hongKong).itemView.performClick();
        assertTrue(area.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
        // The area screen's result is handed back to the login screen by hand, as the system would
        // deliver it.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("+852", text(login, R.id.tv_country));
    }

    @Test
    public void agreementLinkOpensThePage() {
        LoginActivity login = login();
        click(login, R.id.tv_login_service);
        WebViewActivity web = next(WebViewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("用户协议与隐私"));
        assertEquals(Configs.USER_SERVICE, shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());
    }

    @Test
    public void logOutKeepsOrClearsTheRememberedLogin() {
        // Two passes on shared storage: remembered first, then not, so the second pass also shows
        // that the first pass's remembered values are cleared.
        for (boolean remember : new boolean[]{true, false}) {
            LoginActivity login = login();
            type(login, R.id.et_login_phone, PHONE);
            type(login, R.id.et_login_psw, PSW);
            ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(remember);
            click(login, R.id.btn_login);
            waitFor(login::isFinishing);
            // A remembered login stores the password; an unremembered one stores an empty string.
            assertEquals("the password is kept only when remembered", remember ? PSW : "", SpUtil.getInstance().getPassword());
            String token = SpUtil.getInstance().getToken();

            // Logout starts from the settings screen while the new token is still stored.
            SettingActivity setting = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
            click(setting, R.id.btn_exit);
            waitFor(setting::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
            // Logout always clears the token, but keeps the phone only for a remembered login.
            assertEquals("", SpUtil.getInstance().getToken());
            assertEquals(remember ? PHONE : "", SpUtil.getInstance().getUserName());
            // a remembered login fills the login screen again
            assertEquals(remember ? PHONE : "", text(login(), R.id.et_login_phone));
            // The old token is put back only to ask the server directly; code "501" shows it was
            // dropped on logout.
            SpUtil.getInstance().setToken(token);
            assertEquals("the server dropped the token", "501", api().getStudentInfo().blockingFirst().code);
        }
        // a password kept from an earlier login that is not remembered is not filled in
        SpUtil.getInstance().setPassword(PSW);
        // After the unremembered pass the remember flag is false, so a stored password stays out
        // of the field.
        assertEquals("", text(login(), R.id.et_login_psw));
    }

    @Test
    public void anotherAreaCodeTakesNumbersOfOtherLengths() {
        // Eight digits pass the screens' checks only because area code 852 is picked first; under
        // the default code, checksBeforeSending shows that an 11-digit number is required.
        String phone = "91234567";
        RegisterActivity reg = start(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        areaCode(reg, "852");
        signUp(reg, phone);
        ResetPswActivity reset = start(ResetPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPswActivity.class));
        areaCode(reset, "852");
        type(reset, R.id.et_phone_num, phone);
        // The sent toast arriving is the check: the reset screen accepted the eight-digit number
        // under 852.
        smsCode(reset, phone);

        LoginActivity login = login();
        areaCode(login, "852");
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_psw, "abc12345");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // changing the password by code, from the area code the login kept
        smsCode(start(EditPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditPswActivity.class)), phone);
    }

    @Test
    public void expiredTokenRestartsMainAsGuest() {
        // A token the server does not know.
        SpUtil.getInstance().setToken("expired");
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("p", 2));
        // The app clears the token once the server refuses it; the old main screen then finishes
        // and starts a new one.
        waitFor(() -> SpUtil.getInstance().getToken().isEmpty());
        assertTrue(main.isFinishing());
        MainActivity again = next(MainActivity.class);
        // The restarted screen is a guest's: its pager holds a single page, so the extra p=2
        // cannot pick a tab.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.vp_main)).getAdapter().getCount());
    }

    @Test
    public void checksBeforeSending() {
        LoginActivity login = login();
        String[][] loginCases = {
                // mode, phone, password, code, toast
                {"1", "1380013800", PSW, "", "请输入11位手机号"},
                {"1", PHONE, "", "", "请输入密码"},
                {"2", PHONE, "", "12345", "请输入6位验证码"},
        };
        // Each row first switches mode, then fills all three fields, so nothing typed in an
        // earlier row carries over. The toast is read at once, without waiting, which shows these
        // checks run before any request.
        for (String[] c : loginCases) {
            click(login, c[0].equals("1") ? R.id.tv_pass_login : R.id.tv_code_login);
            type(login, R.id.et_login_phone, c[1]);
            type(login, R.id.et_login_psw, c[2]);
            type(login, R.id.et_auth_code, c[3]);
            click(login, R.id.btn_login);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // A short phone is refused locally, and the button keeps its label instead of starting a
        // countdown.
        type(login, R.id.et_login_phone, "138");
        click(login, R.id.tv_auth_code);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(login, R.id.tv_auth_code));

        // No idle here: next only reads the recorded intent, and idle runs after the new screen is
        // built.
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = next(RegisterActivity.class);
        idle();
        type(reg, R.id.et_login_phone, "13900000303");
        type(reg, R.id.et_auth_code, "123456");
        type(reg, R.id.et_login_psw, "12345");
        click(reg, R.id.btn_register);
        // With the agreement unticked, the tap shows a ConfirmClassDialog instead of sending
        // anything.
        assertTrue("the agreement must be ticked first", ShadowDialog.getLatestDialog() instanceof ConfirmClassDialog);
        ((CheckBox) reg.findViewById(R.id.cb_register)).setChecked(true);
        click(reg, R.id.btn_register);
        // Five characters fail the 6 to 14 length check.
        assertEquals("请输入6-14位密码", ShadowToast.getTextOfLatestToast());

        ResetPswActivity reset = start(ResetPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPswActivity.class));
        type(reset, R.id.et_phone_num, PHONE);
        type(reset, R.id.et_auth_code, "123456");
        type(reset, R.id.et_register_psw, "abcdef");
        type(reset, R.id.et_psw_confirm, "abcdeg");
        click(reset, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // None of the three screens finished, so none of the bad inputs got through.
        assertFalse(login.isFinishing() || reg.isFinishing() || reset.isFinishing());
    }

    @Test
    public void refusalsAreShown() {
        LoginActivity login = login();
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_psw, "wrong1");
        click(login, R.id.btn_login);
        // The server's refusal reaches the screen as this toast.
        waitToast("密码错误");

        click(login, R.id.tv_code_login);
        String code = smsCode(login, PHONE);
        // Picks a code that is sure to differ from the one the server sent.
        type(login, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitToast("验证码错误");
        assertFalse(login.isFinishing());
        // The token is still empty, so neither refused login stored one.
        assertEquals("", SpUtil.getInstance().getToken());

        // a code is refused for an unknown phone when resetting, for a known one when registering
        ResetPswActivity reset = start(ResetPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPswActivity.class));
        // A number no test registers.
        type(reset, R.id.et_phone_num, "13900000304");
        click(reset, R.id.tv_auth_code);
        waitToast("该手机号未注册");
        // After the refusal the button shows its plain label again, not a countdown.
        assertEquals("获取验证码", text(reset, R.id.tv_auth_code));
        RegisterActivity reg = start(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        type(reg, R.id.et_login_phone, PHONE);
        click(reg, R.id.tv_auth_code);
        // PHONE already has an account, so registering with it is refused.
        waitToast("该手机号已注册，请直接登录");
        assertEquals("获取验证码", text(reg, R.id.tv_auth_code));
    }
}
