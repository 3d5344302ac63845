/*
 * Drives the Mine tab end to end under Robolectric, talking to a local server through the app's
 * own Retrofit ApiService, and checks views, toasts, dialogs, started intents and stored
 * preferences. The helpers build on one another. login stores an account in SpUtil, and newStudent
 * registers a fresh phone number and logs it in. mine() builds MainActivity on the Mine tab and
 * waits for the student info. open, click, choose and pick tap views and hand back the next screen
 * or dialog entry. Tests log in before calling mine() because the tab loads data for the stored
 * account. Tests that edit an account use newStudent, so the seeded student's values that other
 * tests assert stay as they are.
 */
package com.fenrotro.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.fenrotro.android.AppTest;
import com.fenrotro.android.R;
import com.fenrotro.android.base.Configs;
import com.fenrotro.android.bean.ExpendClassBean;
import com.fenrotro.android.bean.requestBean.AuthCodeRegisterRequest;
import com.fenrotro.android.bean.requestBean.ClassRecordRequest;
import com.fenrotro.android.bean.requestBean.RegisterRequest;
import com.fenrotro.android.network.ApiService;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.rxbus.RxBus;
import com.fenrotro.android.rxbus.Subscribe;
import com.fenrotro.android.rxbus.ThreadMode;
import com.fenrotro.android.utils.MyJavascriptInterface;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.ClassRecordNewActivity;
import com.fenrotro.android.view.activity.EditClassCodeActivity;
import com.fenrotro.android.view.activity.EditPersonInfoActivity;
import com.fenrotro.android.view.activity.EditPswActivity;
import com.fenrotro.android.view.activity.ExpendClassActivity;
import com.fenrotro.android.view.activity.MainActivity;
import com.fenrotro.android.view.activity.OrderRecordActivity;
import com.fenrotro.android.view.activity.PersonInfoActivity;
import com.fenrotro.android.view.activity.SettingActivity;
import com.fenrotro.android.view.activity.ShareSuccessActivity;
import com.fenrotro.android.view.activity.TestBeginActivity;
import com.fenrotro.android.view.activity.WebViewActivity;
import com.fenrotro.android.view.activity.WorkCheckListActivity;
import com.fenrotro.android.view.activity.XdyTestActivity;
import com.fenrotro.android.view.dialog.AppUpdateDialog;
import com.fenrotro.android.view.dialog.ShareBottomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Mine tab's jobs, each from the main screen's Mine tab against the stand-in server: the
 * dashboard, profile and avatar, password, class hours, agreement, invite and share, settings.
 */
public class MineTest extends AppTest {

    /**
     * Phone of the seeded student whose name, sex, age and coins the dashboard test expects; it
     * logs in with 123456 and no test here edits it.
     */
    private static final String SEEDED = "13800138000";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the MainActivity built by the last mine() call; backToMine pauses and resumes this
     * same controller, so mine() has to run first.
     */
    private ActivityController<MainActivity> main;

    /**
     * Tests query the server through the app's own service, so the values they compare with come
     * from the same endpoints the screens use.
     */
    private static ApiService api() {
        return RetrofitServiceManager.getInstance().api();
    }

    /** Logs in through the server and stores what LoginActivity stores. */
    private static void login(String phone, String passwd) {
        logIn(phone, passwd);
        SpUtil.getInstance().setUserName(phone);
        SpUtil.getInstance().setShowSecretDialog(true);
    }

    /** Registers and logs in a new student (password 123456), so that edits leave the seeded one alone. */
    private static String newStudent() {
        // Adds nanoTime modulo 100000000 to 13900000000, giving an 11-digit number that starts
        // with 139 when nanoTime is non-negative; for example, a remainder of 12345678 gives
        // 13912345678.
        String phone = String.valueOf(13900000000L + System.nanoTime() % 100000000L);
        // A single seconds timestamp goes into both tokens below, so the code request and the
        // registration carry the same time.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        AuthCodeRegisterRequest ask = new AuthCodeRegisterRequest();
        ask.phone = phone;
        ask.timestamp = ts;
        // The code-request token is the MD5 of phone, timestamp and a fixed suffix; the
        // registration token below inserts the SMS code between phone and timestamp.
        ask.token = NSUtils.getMD5(phone + ts + "TOKEN_SALT_PLACEHOLDER");
        // blockingFirst waits for the server's answer, so the code already exists when
        // server.smsCode reads it back.
        api().getRegisterAuthCode(ask).blockingFirst();
        RegisterRequest reg = new RegisterRequest();
        reg.phone = phone;
        reg.passwd = "123456";
        reg.timestamp = ts;
        // The code is read from the server's record of sent messages, in place of the user typing
        // it from a text.
        reg.messageAuthCode = server.smsCode(phone);
        reg.token = NSUtils.getMD5(phone + reg.messageAuthCode + ts + "TOKEN_SALT_PLACEHOLDER");
        // Registration counts as successful only when the response code is "1".
        assertEquals("1", api().registerAccount(reg).blockingFirst().code);
        // Logging in last leaves the new phone stored, so a later mine() loads this student.
        login(phone, "123456");
        return phone;
    }

    /** The main screen on its Mine tab, once the student's info is shown. */
    private MainActivity mine() {
        // setup() takes the activity through create, start and resume and makes it visible before
        // the Mine tab is tapped.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main.get().findViewById(R.id.tv_main_mine).performClick();
        // The age text stays empty until the info request answers, so it serves as the signal that
        // the dashboard has been filled.
        waitFor(() -> !text(main.get(), R.id.tv_mine_age).isEmpty());
        return main.get();
    }

    /** Back on the main screen: the tab resumes and fetches the info again. */
    private MainActivity backToMine() {
        ((TextView) main.get().findViewById(R.id.tv_mine_age)).setText("");
        // Clearing the age first lets the wait below tell a fresh fetch from the text already on
        // screen.
        main.pause().resume();
        waitFor(() -> !text(main.get(), R.id.tv_mine_age).isEmpty());
        return main.get();
    }

    private static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        // A missing view yields an empty string instead of a NullPointerException, so wait
        // conditions can be checked before the layout exists.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // idle() runs after each tap so that work the click posted has happened before the caller
        // asserts.
        idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        // next(type) supplies the activity that the click started, typed as the screen the caller
        // expects.
        return next(type);
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Dialog dialog() {
        // This is the dialog shown most recently anywhere in the app, so choose and pick act on
        // whatever the last tap opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the entry of the dialog shown last. */
    private static void choose(String entry) {
        // Looks up the TextView with exactly this text inside the dialog's window and taps it.
        click(find(dialog().getWindow().getDecorView(), TextView.class, entry));
    }

    /** Turns the picker's wheel to the entry and confirms. */
    private static void pick(String entry) {
        NumberPicker wheel = find(dialog().getWindow().getDecorView(), NumberPicker.class, null);
        // The wheel's value is the entry's index among its displayed values; an entry that is not
        // on the wheel gives indexOf -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(entry));
        choose("确定");
    }

    private static void toast(String text) {
        // Waits until the latest toast reads exactly this text, because the toast often follows a
        // network reply.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A small picture file, as the gallery, the camera or a page hands it over. */
    private File picture(String name) throws Exception {
        File file = new File(app.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB bitmap written as PNG; PNG is lossless, so the quality argument of 100
            // has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static List<AppUpdateDialog> updateDialogs() {
        List<AppUpdateDialog> out = new ArrayList<>();
        // getShownDialogs keeps dialogs that were shown earlier, so the list counts every update
        // dialog shown so far in the test, not only those still open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AppUpdateDialog) {
                out.add((AppUpdateDialog) d);
            }
        }
        return out;
    }

    /** Taps the update row and returns the update dialog it brings. */
    private static AppUpdateDialog checkUpdate(SettingActivity settings) {
        // The count taken before the tap is the index the new dialog will have, which lets the
        // return below pick exactly that one.
        int shown = updateDialogs().size();
        click(settings, R.id.ll_update);
        waitFor(() -> updateDialogs().size() > shown);
        return updateDialogs().get(shown);
    }

    private SettingActivity settings() {
        login(SEEDED, "123456");
        // Storage write permission is granted before the settings screen opens, together with the
        // seeded login.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(mine(), R.id.ll_mine_setting, SettingActivity.class);
    }

    @Test
    public void dashboardShowsTheStudentAndOpensItsScreens() {
        login(SEEDED, "123456");
        MainActivity m = mine();
        // Name, sex, age and coin count of the seeded student, compared as one joined string so
        // that a failure shows all four values.
        assertEquals("[乐乐, 男孩, 6岁, 3枚]", Arrays.toString(new String[]{text(m, R.id.tv_mine_name),
                text(m, R.id.tv_mine_sex), text(m, R.id.tv_mine_age), text(m, R.id.tv_coin)}));
        // Class hours: those left, and all consumed, as the server's records have them by now.
        ClassRecordRequest page = new ClassRecordRequest();
        page.pageNum = "1";
        page.pageSize = "10";
        // Fetches the first page of consumed-class records, 10 per page, and compares its size
        // with the consumed-hours label.
        List<ExpendClassBean.ExpendClassChildBean> used = api().getConsumeClassRecordList(page).blockingFirst().data.list;
        // The hours-left label is the student info's comClassTimeNum followed by the unit
        // character.
        assertEquals(api().getStudentInfo().blockingFirst().data.comClassTimeNum + "节", text(m, R.id.tv_mine_class));
        assertEquals(used.size() + "节", text(m, R.id.tv_give_class));
        // Loading the tab also stores the student's name in preferences under studentName.
        assertEquals("乐乐", SpUtil.getInstance().getString("studentName"));
        // rows and screens are matched by index; the agreement row and the banner both open
        // WebViewActivity.
        int[] rows = {R.id.iv_person_info, R.id.ll_mine_order, R.id.ll_mine_record, R.id.ll_mine_checkwork, R.id.ll_mine_class,
                R.id.ll_mine_xuedian, R.id.ll_mine_setting, R.id.ll_expend, R.id.ll_mine_service, R.id.iv_banner};
        Class<?>[] screens = {PersonInfoActivity.class, OrderRecordActivity.class, ClassRecordNewActivity.class,
                WorkCheckListActivity.class, EditClassCodeActivity.class, XdyTestActivity.class, SettingActivity.class,
                ExpendClassActivity.class, WebViewActivity.class, WebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(m, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own tap.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void nameAgeSexAndAvatarFromTheGalleryShowOnMine() throws Exception {
        // A fresh student has no age yet, which is why the age label shows a dash before the
        // edits.
        newStudent();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity m = mine();
        assertEquals("-岁", text(m, R.id.tv_mine_age));
        PersonInfoActivity person = open(m, R.id.iv_person_info, PersonInfoActivity.class);
        EditPersonInfoActivity edit = open(person, R.id.ll_person_name, EditPersonInfoActivity.class);
        // The name field is searched for an EditText inside the given view, and only the text is
        // set here; the first pass of the loop saves it.
        find(edit.findViewById(R.id.et_edit_name), EditText.class, null).setText("小明");
        // The null pass saves the typed name. The later values open the age row when they end in
        // the age suffix and the sex row otherwise, and both pick from the same picker.
        for (String value : new String[]{null, "7岁", "女孩"}) {
            if (value != null) {
                edit = open(person, value.endsWith("岁") ? R.id.ll_person_age : R.id.ll_person_sex, EditPersonInfoActivity.class);
                click(edit, R.id.ll_edit_age);
                pick(value);
            }
            click(edit, R.id.tv_title_right);
            // Each save has to close the edit screen before the next row is opened from the person
            // screen.
            waitFor(edit::isFinishing);
        }
        click(person, R.id.iv_header);
        choose("相册");
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery result is a file Uri to a freshly written PNG, handed back as if a picker
        // app had returned it.
        shadowOf(person).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("face.png"))));
        toast("头像修改成功！");
        m = backToMine();
        assertEquals("[小明, 女孩, 7岁]", Arrays.toString(new String[]{text(m, R.id.tv_mine_name),
                text(m, R.id.tv_mine_sex), text(m, R.id.tv_mine_age)}));
        String avatar = SpUtil.getInstance().getString("heardUrl");
        // After upload, the stored avatar URL points into the server's files/ path and keeps the
        // .png extension.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "files/") && avatar.endsWith(".png"));
    }

    @Test
    public void avatarFromTheCamera() throws Exception {
        newStudent();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // DCIM lies under the external storage root, and a camera app answers, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registering an activity with an IMAGE_CAPTURE filter in the DEFAULT category gives the
        // capture intent something to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        PersonInfoActivity person = open(mine(), R.id.iv_person_info, PersonInfoActivity.class);
        click(person, R.id.iv_header);
        choose("拍照");
        Intent capture = shadowOf(app).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider authority, not from a plain file path.
        assertEquals("com.fenrotro.android.provider", output.getAuthority());
        // The part of the Uri path after /external/ is taken relative to the external storage
        // root; a path of /external/DCIM/a.jpg, for example, maps to DCIM/a.jpg under it.
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        photo.getParentFile().mkdirs();
        // The directories are created first because renameTo fails when the target's parent does
        // not exist.
        assertTrue(picture("photo.png").renameTo(photo));
        // the system recreated the screen while the camera app was in front
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(person, state);
        // Rebuilding the screen from its saved Bundle checks that the photo's target location
        // survives the restart instead of living only in a field.
        person = Robolectric.buildActivity(PersonInfoActivity.class, person.getIntent()).setup(state).get();
        // A null result Intent, so the screen has to find the photo at the location it saved
        // itself.
        shadowOf(person).receiveResult(capture, Activity.RESULT_OK, null);
        toast("头像修改成功！");
        // The .jpg ending follows the name the screen gave its capture target, even though the
        // file holds PNG bytes.
        assertTrue(SpUtil.getInstance().getString("heardUrl").endsWith(".jpg"));
    }

    @Test
    public void unchangedNameOrSexIsNotSent() {
        login(SEEDED, "123456");
        PersonInfoActivity person = open(mine(), R.id.iv_person_info, PersonInfoActivity.class);
        EditPersonInfoActivity edit = open(person, R.id.ll_person_name, EditPersonInfoActivity.class);
        // Saving the name without editing it shows a toast instead of sending a request.
        click(edit, R.id.tv_title_right);
        assertEquals("该名称与旧名称一致，无需修改", ShadowToast.getTextOfLatestToast());
        edit = open(person, R.id.ll_person_sex, EditPersonInfoActivity.class);
        click(edit, R.id.ll_edit_age);
        // The seeded student is already a boy, so picking that sex again must also be refused.
        pick("男孩");
        click(edit, R.id.tv_title_right);
        assertEquals("该性别与旧性别一致，无需修改", ShadowToast.getTextOfLatestToast());
        // The edit screen stays open after the refused save.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void passwordChangedByCodeThenByOldPassword() {
        String phone = newStudent();
        PersonInfoActivity person = open(mine(), R.id.iv_person_info, PersonInfoActivity.class);
        EditPswActivity psw = open(person, R.id.ll_person_psw, EditPswActivity.class);
        // The phone field is prefilled with the logged-in number.
        assertEquals(phone, text(psw, R.id.et_phone_num));
        click(psw, R.id.tv_auth_code);
        // The code is typed only once the server has recorded one for this phone.
        waitFor(() -> server.smsCode(phone) != null);
        set(psw, R.id.et_auth_code, server.smsCode(phone));
        set(psw, R.id.et_register_psw, "654321");
        set(psw, R.id.et_psw_confirm, "654321");
        click(psw, R.id.btn_confirm);
        waitFor(psw::isFinishing);
        // Logging in with the new password is how the change by SMS code is verified.
        login(phone, "654321");
        psw = open(person, R.id.ll_person_psw, EditPswActivity.class);
        // This toggle switches the screen from the SMS-code form to the old-password form.
        click(psw, R.id.tv_psw_type);
        set(psw, R.id.et_register_old, "654321");
        set(psw, R.id.et_register_psw, "abcd");
        set(psw, R.id.et_psw_confirm, "abcd");
        click(psw, R.id.btn_confirm);
        waitFor(psw::isFinishing);
        login(phone, "abcd");
    }

    @Test
    public void passwordTooShortSameAsOldOrWrongOld() {
        newStudent();
        // Started directly, without the Mine tab, since only local checks and a single server
        // reply are involved.
        EditPswActivity psw = start(EditPswActivity.class, new Intent(app, EditPswActivity.class));
        set(psw, R.id.et_auth_code, "123456");
        set(psw, R.id.et_register_psw, "12345");
        set(psw, R.id.et_psw_confirm, "12345");
        click(psw, R.id.btn_confirm);
        assertEquals("请输入6-14位密码", ShadowToast.getTextOfLatestToast());
        click(psw, R.id.tv_psw_type);
        set(psw, R.id.et_register_old, "123456");
        set(psw, R.id.et_register_psw, "abc");
        set(psw, R.id.et_psw_confirm, "abc");
        click(psw, R.id.btn_confirm);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        set(psw, R.id.et_register_psw, "123456");
        set(psw, R.id.et_psw_confirm, "123456");
        click(psw, R.id.btn_confirm);
        // A new password equal to the old one shows a confirmation dialog instead of a toast.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("新密码与旧密码一致，是否重置"));
        set(psw, R.id.et_register_old, "000000");
        set(psw, R.id.et_register_psw, "abcdef");
        set(psw, R.id.et_psw_confirm, "abcdef");
        click(psw, R.id.btn_confirm);
        // A wrong old password is only rejected by the server, so the test waits for that toast,
        // and the screen stays open.
        toast("原密码错误");
        assertFalse(psw.isFinishing());
    }

    @Test
    public void consumedClassHoursAreListed() {
        login(SEEDED, "123456");
        ExpendClassActivity hours = open(mine(), R.id.ll_expend, ExpendClassActivity.class);
        RecyclerView rows = hours.findViewById(R.id.rv);
        // Rows show the record's status and lesson title from the seeded records; the wait covers
        // the list loading.
        waitFor(() -> texts(rows).contains("旷课：Phonics L1 第3课 Fruits"));
        assertTrue(texts(rows).contains("上课：Phonics L1 第5课 Colors"));
    }

    @Test
    public void bookingsStopRefreshingWhenTheirFirstPageFails() {
        login(SEEDED, "123456");
        MainActivity m = mine();
        // Makes only the next request to this endpoint fail, so the first page of bookings gets
        // the error.
        server.failNext("student/selectPersonalyyList");
        OrderRecordActivity records = open(m, R.id.ll_mine_order, OrderRecordActivity.class);
        toast("Service Unavailable");
        // After the failed first page the pull-to-refresh spinner must be stopped.
        assertFalse(((SwipeRefreshLayout) records.findViewById(R.id.refresh)).isRefreshing());
    }

    @Test
    public void agreementFromMineAndSettings() {
        login(SEEDED, "123456");
        MainActivity m = mine();
        // Both the Mine tab and the settings screen have the agreement row under the same id, and
        // each must load the same URL.
        for (Activity from : new Activity[]{m, open(m, R.id.ll_mine_setting, SettingActivity.class)}) {
            WebViewActivity web = open(from, R.id.ll_mine_service, WebViewActivity.class);
            assertEquals(Configs.USER_SERVICE, shadowOf((WebView) web.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());
            assertTrue(texts(web.getWindow().getDecorView()).contains("用户协议与隐私"));
        }
    }

    @Test
    public void inviteShareReachesShareSuccessAndMyPage() throws Exception {
        login(SEEDED, "123456");
        WebViewActivity web = open(mine(), R.id.iv_banner, WebViewActivity.class);
        WebView page = web.findViewById(R.id.wv_news_detail);
        assertEquals(server.baseUrl() + "files/seed/invite.html", shadowOf(page).getLastLoadedUrl());
        // The page reaches the app through the interface registered under this name.
        MyJavascriptInterface bridge = (MyJavascriptInterface) shadowOf(page).getJavascriptInterface("buluJSBridgeObject");
        String path = picture("invite.png").getPath();
        // The page's script calls the bridge on a thread of its own.
        Thread js = new Thread(() -> bridge.share(path));
        js.start();
        js.join();
        waitFor(() -> dialog() instanceof ShareBottomDialog && dialog().isShowing());
        Dialog share = dialog();
        click(share.findViewById(R.id.tv_session));
        // Tapping a share target closes the bottom sheet.
        assertFalse(share.isShowing());
        js = new Thread(bridge::shareSuccess);
        js.start();
        js.join();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ShareSuccessActivity done = next(ShareSuccessActivity.class);
        // The success screen starts with a 3-second countdown back to the share page.
        assertEquals("返回分享页面(3s)", text(done, R.id.tv_back));
        click(done, R.id.tv_person);
        MainActivity myPage = next(MainActivity.class);
        // The personal-page button opens MainActivity on page index 2 and then closes the success
        // screen.
        assertEquals(2, ((ViewPager) myPage.findViewById(R.id.vp_main)).getCurrentItem());
        waitFor(done::isFinishing);
    }

    /** Notes the thread on which each mode's method hears a posted String. */
    public static class Probe {
        /**
         * Maps each mode key to the name of the thread that delivered the event; it is concurrent
         * because the deliveries come from several threads.
         */
        final Map<String, String> seen = new ConcurrentHashMap<>();

        private void saw(String mode) {
            seen.put(mode, Thread.currentThread().getName());
        }

        @Subscribe
        public void main(String s) {
            saw("main");
        }

        @Subscribe(threadMode = ThreadMode.TRAMPOLINE)
        public void here(String s) {
            // A TRAMPOLINE subscriber runs on the posting thread, which the test names "poster",
            // so the key is that name.
            saw("poster");
        }

        @Subscribe(threadMode = ThreadMode.IO)
        public void io(String s) {
            // The IO, NEW_THREAD, COMPUTATION and SINGLE keys are the name prefixes of the RxJava
            // scheduler threads each mode should use.
            saw("RxCachedThreadScheduler");
        }

        @Subscribe(threadMode = ThreadMode.NEW_THREAD)
        public void newThread(String s) {
            saw("RxNewThreadScheduler");
        }

        @Subscribe(threadMode = ThreadMode.COMPUTATION)
        public void computation(String s) {
            saw("RxComputationThreadPool");
        }

        @Subscribe(threadMode = ThreadMode.SINGLE)
        public void single(String s) {
            saw("RxSingleScheduler");
        }

        @Subscribe
        public void other(Integer i) {
            // Subscribes to Integer, so a posted String must not reach it; this is why six entries
            // are expected, not seven.
            saw("other");
        }
    }

    @Test
    public void rxBusDeliversOnTheThreadItsModeNames() throws Exception {
        Probe probe = new Probe();
        RxBus.getDefault().register(probe);
        Thread poster = new Thread(() -> RxBus.getDefault().post("event"), "poster");
        poster.start();
        poster.join();
        // The six String subscribers each record one entry.
        waitFor(() -> probe.seen.size() == 6);
        RxBus.getDefault().unregister(probe);
        // Default-mode delivery must land on the test's own thread, which serves as the main
        // thread here.
        assertEquals(Thread.currentThread().getName(), probe.seen.remove("main"));
        for (Map.Entry<String, String> e : probe.seen.entrySet()) {
            assertTrue(e.toString(), e.getValue().startsWith(e.getKey()));
        }
        probe.seen.clear();
        // After unregistering, a new post must not reach the probe even once queued work has run.
        RxBus.getDefault().post("after");
        idle();
        assertTrue(probe.seen.isEmpty());
    }

    @Test
    public void optionalUpdateIsDownloaded() {
        SettingActivity s = settings();
        // The label shows the installed version, which is below the version the server offers.
        assertEquals("2.0.3", text(s, R.id.tv_version));
        AppUpdateDialog update = checkUpdate(s);
        assertTrue(texts(update.getWindow().getDecorView()).containsAll(List.of("版本升级", "立即更新", "暂不更新")));
        click(update.findViewById(R.id.tv_confirm));
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id kept in preferences finds the request queued with DownloadManager.
        DownloadManager.Request request = shadowOf(dm).getRequest(Long.parseLong(SpUtil.getInstance().getString("last_download_id")));
        assertEquals(server.baseUrl() + "files/apk/app-2.1.0.apk", shadowOf(request).getUri().toString());
        // The APK is saved under the Download directory as bulu.apk.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/bulu.apk"));
    }

    @Test
    public void theInstalledVersionIsShownAndChecked() {
        // Raising the installed version to 2.1.0, the version the server offers, makes the check
        // report the app as up to date.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1.0";
        SettingActivity s = settings();
        assertEquals("2.1.0", text(s, R.id.tv_version));
        click(s, R.id.ll_update);
        toast("当前是最新版本");
    }

    @Test
    public void forcedUpdateHasOneButtonAndNoUpdateIsSaid() {
        SettingActivity s = settings();
        try {
            // With these server values the dialog has no cancel button and no don't-show-again
            // box.
            server.setVersion("2.2.0", "2.1.0");
            AppUpdateDialog update = checkUpdate(s);
            assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
            assertEquals(View.GONE, update.findViewById(R.id.cb_not_show).getVisibility());
            server.setVersion("2.0.3", "2.0.0");
            click(s, R.id.ll_update);
            toast("当前是最新版本");
        } finally {
            // Restores the server values the other tests rely on, even when an assertion above
            // fails.
            server.setVersion("2.1.0", "2.0.0");
        }
    }

    @Test
    public void dontShowAgainSilencesOnlyTheCheckAtStart() throws Exception {
        login(SEEDED, "123456");
        mine();
        // Opening the main screen runs an update check that shows one dialog.
        waitFor(() -> updateDialogs().size() == 1);
        AppUpdateDialog update = updateDialogs().get(0);
        click(update.findViewById(R.id.cb_not_show));
        click(update.findViewById(R.id.tv_cancel));
        // A second main screen would run the startup check again; looping idle and sleep gives it
        // about 300 ms to show a dialog.
        MainActivity m = mine();
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
        // With the box ticked, no second dialog appears at start, while the manual check in
        // settings still shows one.
        assertEquals(1, updateDialogs().size());
        checkUpdate(open(m, R.id.ll_mine_setting, SettingActivity.class));
    }

    @Test
    public void clearCacheThenDeviceTest() throws Exception {
        File junk = new File(app.getCacheDir(), "junk/a.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 4096 bytes of cache make the size label read in KB before clearing.
            out.write(new byte[4096]);
        }
        SettingActivity s = settings();
        assertTrue(text(s, R.id.tv_cache_size).endsWith("KB"));
        click(s, R.id.ll_clear_cache);
        click(dialog().findViewById(R.id.tv_confirm));
        toast("清除缓存成功");
        assertFalse(junk.exists());
        // After clearing, the label reads zero bytes.
        assertEquals("0.0Byte", text(s, R.id.tv_cache_size));
        click(s, R.id.ll_setting_test);
        Intent test = shadowOf(app).getNextStartedActivity();
        assertEquals(TestBeginActivity.class.getName(), test.getComponent().getClassName());
        // The device test is started with jumpTag 3, and the settings screen closes as it starts.
        assertEquals(3, test.getIntExtra("jumpTag", 0));
        assertTrue(s.isFinishing());
    }
}
