/*
 * Tests the ways a student reaches a live class: today's list, the calendar, a code typed at login
 * or under Mine, and the device test that stands before the room when SpUtil holds no test date of
 * today. takeTest drives the five test steps with shadowed network, telephony and microphone, and
 * each run is checked through the records the server saved. Tests share SpUtil's test date, which
 * decides whether a class opens directly or through TestBeginActivity, whose jumpTag tells where
 * it goes after the summary. One test moves the default time zone and restores it before
 * asserting.
 */
package com.fenrotro.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baijiayun.groupclassui.InteractiveClassRoomActivity;
import com.codbking.widget.DatePickDialog;
import com.fenrotro.android.AppTest;
import com.fenrotro.android.R;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.ClassCalendarActivity;
import com.fenrotro.android.view.activity.EditClassCodeActivity;
import com.fenrotro.android.view.activity.LoginActivity;
import com.fenrotro.android.view.activity.MainActivity;
import com.fenrotro.android.view.activity.TestBeginActivity;
import com.fenrotro.android.view.activity.TestStepFifthActivity;
import com.fenrotro.android.view.activity.TestStepFourthActivity;
import com.fenrotro.android.view.activity.TestStepOneActivity;
import com.fenrotro.android.view.activity.TestStepThirdActivity;
import com.fenrotro.android.view.activity.TestStepTwoActivity;
import com.fenrotro.android.view.activity.TodayClassActivity;
import com.fenrotro.android.view.activity.XdyMyClassActivity;
import com.fenrotro.android.view.activity.XdyTestActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Live classes: today's classes and the calendar (entered directly when the device test was done
 * today, else through it), joining by code from Login and Mine, the five-step device test and the
 * xdy test classroom, against the stand-in server's seeded student.
 */
public class LiveClassTest extends AppTest {

    /**
     * Read once, in the same format the app stores as the test date, so tests can set it or
     * compare with it.
     */
    private static final String TODAY = NSUtils.getDateToString("yyyy-MM-dd");
    private final Application app = RuntimeEnvironment.getApplication();

    /** A tap, then the main looper runs what it posted. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private void login() {
        // Logs in as the seeded student through AppTest's logIn.
        logIn("13800138000", "123456");
        // Sets SpUtil's show-secret-dialog flag before any screen starts.
        SpUtil.getInstance().setShowSecretDialog(true);
    }

    /** Logs in, opens the main screen on tab p and taps a button there; returns the screen it opens. */
    private <T extends Activity> T fromMain(int p, int button, Class<T> type) {
        // p picks the main screen's tab: 0 holds the class buttons and 2 the Mine entries.
        login();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("p", p));
        click(main.findViewById(button));
        return next(type);
    }

    /** The "进入教室"/"未开课" button of the class row with this title, once the list shows it. */
    private static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // One-element array so the lambda can hand the found view out.
        View[] found = new View[1];
        waitFor(() -> {
            // Measured and laid out by hand at 1080 by 4000 px on each poll, so the RecyclerView
            // creates its child rows without a real window.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                // The last row with this title wins; the rows fill asynchronously, so this repeats
                // until one matches.
                if (title.equals(((TextView) item.findViewById(R.id.tv_item_title)).getText().toString())) {
                    found[0] = item.findViewById(R.id.tv_item_status);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Goes through the five steps from TestBeginActivity up to the summary, whose result the server
     * saves; every answer is yes, but for the microphone unless micWorks.
     */
    private TestStepFifthActivity takeTest(TestBeginActivity begin, boolean micWorks) {
        // The record count before the run, so a new record can be told from older ones.
        int saved = server.testRecords().size();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The device is on WIFI (Robolectric's default network has no type name).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Makes the shadowed ConnectivityManager report this WIFI network as active.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        click(begin.findViewById(R.id.btn_test_start));
        TestStepOneActivity one = next(TestStepOneActivity.class);
        // The phone reports its signal; the 20 s network check judges after 5 s, moves on 3 s later.
        shadowOf(one.mTelephonyManager).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        // 10 virtual seconds covers the 5 s judgement and the 3 s after it, so step two has
        // started.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        TestStepTwoActivity two = next(TestStepTwoActivity.class);
        // One virtual second lets step two add its camera preview.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("one camera preview", 1, ((ViewGroup) two.findViewById(R.id.rl_step2_camera)).getChildCount());
        click(two.findViewById(R.id.btn_step2_yes));
        // Built from the started intent with a controller, so the test can pause and resume step
        // three.
        ActivityController<TestStepThirdActivity> step3 = Robolectric.buildActivity(TestStepThirdActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestStepThirdActivity three = step3.get();
        // The microphone hands out silence in real time; the 3 s recording counts from its start.
        CountDownLatch listening = new CountDownLatch(1);
        // Leaves the buffer unchanged (silence) and sleeps size / 16 ms, e.g. 1600 samples take
        // 100 ms, so reading keeps real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Opens the latch on the first read, which shows recording has begun.
                listening.countDown();
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 samples.
                    return 0;
                }
                return size;
            }
        });
        click(three.findViewById(R.id.btn_step3_start));
        try {
            // Real-time wait of up to 10 s for the recorder thread to read.
            assertTrue(listening.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The student leaves the screen and comes back: the recording starts again (once the
        // cut one has ended) and still ends in playback.
        step3.pause().resume();
        // One real second for the cut recording's thread to end before the virtual clock moves.
        long restarted = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > restarted);
        // Runs the 3 s recording timer on the main looper.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> three.findViewById(R.id.ll_step3_confirm).getVisibility() == View.VISIBLE);
        // The answer to whether the playback was heard sets the microphone result.
        click(three.findViewById(micWorks ? R.id.btn_step3_yes : R.id.btn_step3_no));
        // Step four reuses the btn_step2_yes id for its yes button.
        click(next(TestStepFourthActivity.class).findViewById(R.id.btn_step2_yes));
        TestStepFifthActivity five = next(TestStepFifthActivity.class);
        // The summary saves its result asynchronously; this waits for the new record.
        waitFor(() -> server.testRecords().size() > saved);
        return five;
    }

    private JsonObject lastTestRecord() {
        return server.testRecords().get(server.testRecords().size() - 1).getAsJsonObject();
    }

    @Test
    public void todaysClassIsEnteredWhenTheTestWasDoneToday() {
        // A test date of today makes class rows open their room directly.
        SpUtil.getInstance().setTestDate(TODAY);
        TodayClassActivity today = fromMain(0, R.id.tv_class, TodayClassActivity.class);
        click(row(today, "Phonics L1 加课"));
        // The tips line summarises the student's classes and is filled before any row is tapped.
        assertTrue(text(today, R.id.tv_tips).startsWith("您有7节课，已学"));
        InteractiveClassRoomActivity room = next(InteractiveClassRoomActivity.class);
        // The room shows the class code and the student name SpUtil stored at login.
        assertEquals("参加码：58231907\n昵称：" + SpUtil.getInstance().getString("studentName"), texts(room.getWindow().getDecorView()).get(0));
        click(row(today, "Reading L1 加课"));
        XdyMyClassActivity xdy = next(XdyMyClassActivity.class);
        // The Reading row opens the xdy room with its class id in the query.
        assertEquals(server.baseUrl() + "files/seed/classroom.html?classId=20104", texts(xdy.getWindow().getDecorView()).get(0));
    }

    @Test
    public void todaysClassSendsAnUntestedStudentThroughTheTestIntoTheRoom() {
        TodayClassActivity today = fromMain(0, R.id.tv_class, TodayClassActivity.class);
        click(row(today, "Phonics L1 加课"));
        TestBeginActivity begin = next(TestBeginActivity.class);
        // jumpTag 2 sends the finished test on to the room with the code.
        assertEquals(2, begin.getIntent().getIntExtra("jumpTag", 0));
        // taken at about 15:00 where the device is
        TimeZone zone = TimeZone.getDefault();
        int utc = OffsetDateTime.now(ZoneOffset.UTC).getHour();
        // Shifts the zone so local time is about 15:00: utc 7 gives +8 and 7 + 8 = 15; utc 0 uses
        // -9, which is 15:00 of the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(utc == 0 ? -9 : 15 - utc)));
        TestStepFifthActivity five;
        try {
            five = takeTest(begin, true);
        } finally {
            // Restored in finally so a failed run leaves other tests the default zone.
            TimeZone.setDefault(zone);
        }
        assertEquals(" 检测通过 ", text(five, R.id.tv_step_05));
        JsonObject record = lastTestRecord();
        // Characters 11 to 13 of testTime are its hour; compared as text, it must be "15" or
        // later, as the hour can roll over during the run.
        assertTrue(record.get("testTime").getAsString(), record.get("testTime").getAsString().substring(11, 13).compareTo("15") >= 0);
        assertEquals("1", record.get("networkStatus").getAsString());
        assertEquals("1", record.get("soundAndPicture").getAsString());
        // The test date is not stored until the summary's complete button is tapped.
        assertEquals("", SpUtil.getInstance().getTestDate());
        click(five.findViewById(R.id.btn_test_complete));
        assertEquals(TODAY, SpUtil.getInstance().getTestDate());
        // Completing closes both the first and the last test screens.
        assertTrue(begin.isFinishing() && five.isFinishing());
        InteractiveClassRoomActivity room = next(InteractiveClassRoomActivity.class);
        assertTrue(texts(room.getWindow().getDecorView()).get(0).startsWith("参加码：58231907"));
    }

    @Test
    public void calendarPagesMonthsAndSendsAnUntestedStudentThroughTheTestToXdy() {
        ClassCalendarActivity calendar = fromMain(0, R.id.tv_calender, ClassCalendarActivity.class);
        waitFor(() -> text(calendar, R.id.tv_tips).startsWith("您有7节课，已学"));
        // The screen loads the month twice at start (the date callback and onResume): both answers land first.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        LocalDate now = LocalDate.now();
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月" + now.getDayOfMonth() + "日", text(calendar, R.id.tv_select_date));
        // Paging forward shows the next month's title and hides rl_date.
        click(calendar.findViewById(R.id.iv_next));
        LocalDate later = now.plusMonths(1);
        assertEquals(later.getYear() + "年" + later.getMonthValue() + "月", text(calendar, R.id.tv_calender_date));
        waitFor(() -> calendar.findViewById(R.id.rl_date).getVisibility() == View.GONE);
        click(calendar.findViewById(R.id.iv_before));
        waitFor(() -> calendar.findViewById(R.id.rl_date).getVisibility() == View.VISIBLE);
        // tv_title_right switches the header to the year alone.
        click(calendar.findViewById(R.id.tv_title_right));
        assertEquals(String.valueOf(now.getYear()), text(calendar, R.id.tv_calender_date));

        click(row(calendar, "Reading L1 加课"));
        TestBeginActivity begin = next(TestBeginActivity.class);
        // jumpTag 4 sends the finished test on to the xdy room.
        assertEquals(4, begin.getIntent().getIntExtra("jumpTag", 0));
        click(takeTest(begin, true).findViewById(R.id.btn_test_complete));
        XdyMyClassActivity room = next(XdyMyClassActivity.class);
        assertEquals(server.baseUrl() + "files/seed/classroom.html?classId=20104", texts(room.getWindow().getDecorView()).get(0));

        // A pull to refresh that fails stops the spinner.
        server.failNext("classRoom/selectClassRecordList");
        calendar.onRefresh();
        waitFor(() -> "Service Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // The failure must stop the refresh spinner as well as show the toast.
        assertFalse(((SwipeRefreshLayout) calendar.findViewById(R.id.refresh)).isRefreshing());
    }

    @Test
    public void firstLoginTakesTheTestThenShowsTheMainScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_psw)).setText("123456");
        // A first login has no test date, so login finishes into the test.
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        TestBeginActivity begin = next(TestBeginActivity.class);
        // jumpTag 1 sends the finished test on to the main screen.
        assertEquals(1, begin.getIntent().getIntExtra("jumpTag", 0));
        click(takeTest(begin, true).findViewById(R.id.btn_test_complete));
        next(MainActivity.class);
        assertEquals(TODAY, SpUtil.getInstance().getTestDate());
    }

    @Test
    public void joinByCodeOnLoginSendsAnUntestedGuestToTheTest() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Switches login to joining by code; the button then enters a room.
        click(login.findViewById(R.id.tv_login_zhibo));
        assertEquals("进入教室", text(login, R.id.btn_login));
        waitFor(() -> "百家云课堂".equals(text(login, R.id.tv_login_channel)));
        click(login.findViewById(R.id.btn_login));
        // An empty code is refused with a toast before any request.
        assertEquals("参加码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_zhibo)).setText("58231947");
        click(login.findViewById(R.id.btn_login));
        TestBeginActivity begin = next(TestBeginActivity.class);
        assertEquals(2, begin.getIntent().getIntExtra("jumpTag", 0));
        // The typed code reaches the test as studentCode, so the room can open after it.
        assertEquals("58231947", begin.getIntent().getStringExtra("studentCode"));
    }

    @Test
    public void joinByCodeFromMineEntersTheChosenChannelWhenTestedToday() {
        SpUtil.getInstance().setTestDate(TODAY);
        EditClassCodeActivity edit = fromMain(2, R.id.ll_mine_class, EditClassCodeActivity.class);
        waitFor(() -> "百家云课堂".equals(text(edit, R.id.tv_login_channel)));
        click(edit.findViewById(R.id.ll_channel));
        DatePickDialog picker = (DatePickDialog) ShadowDialog.getLatestDialog();
        // The dialog's first NumberPicker is the channel wheel; value 1 is the second channel.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        wheel.setValue(1);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("学点云课堂", text(edit, R.id.tv_login_channel));
        ((EditText) edit.findViewById(R.id.et_login_zhibo2)).setText("乐乐");
        // The class id goes into the EditText inside et_edit_name, which is a container.
        find(edit.findViewById(R.id.et_edit_name), EditText.class, null).setText("20104");
        click(edit.findViewById(R.id.btn_test_begin));
        // Having tested today, the code screen closes and opens the room itself.
        assertTrue(edit.isFinishing());
        XdyMyClassActivity room = next(XdyMyClassActivity.class);
        // The room URL carries the name percent-encoded in UTF-8 and the class id.
        assertEquals("https://pclive.xuedianyun.com/xdyclass/?androidWeb=true&userName=%E4%B9%90%E4%B9%90&classId=20104",
                texts(room.getWindow().getDecorView()).get(0));
    }

    @Test
    public void testClassroomOpensAfterASecondAndQuits() {
        fromMain(2, R.id.ll_mine_xuedian, XdyTestActivity.class);
        // The test classroom opens after one virtual second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        XdyMyClassActivity room = next(XdyMyClassActivity.class);
        assertEquals("https://pclive.xuedianyun.com/xdyclass/", texts(room.getWindow().getDecorView()).get(0));
        clickText(room.getWindow().getDecorView(), "退出教室");
        assertTrue(room.isFinishing());
    }

    @Test
    public void classesNotOpenWithoutCodeOrWithoutChannelAreNotEntered() {
        SpUtil.getInstance().setTestDate(TODAY);
        TodayClassActivity today = fromMain(0, R.id.tv_class, TodayClassActivity.class);
        View notOpen = row(today, "外教体验课");
        // A row that has not started shows its status text, and tapping it starts nothing.
        assertEquals("未开课", ((TextView) notOpen).getText().toString());
        click(notOpen);
        click(row(today, "口语加练"));
        // A row with no live channel shows a toast instead of opening a room.
        assertEquals("无法判断直播平台类型", ShadowToast.getTextOfLatestToast());
        click(row(today, "外教答疑"));
        // A row with no class code shows a failure dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("进入失败，请联系班主任"));
        // None of the three taps started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void exitOrAFailedCheckLeavesTheTestUndone() {
        TestBeginActivity begin = start(TestBeginActivity.class, new Intent(app, TestBeginActivity.class)
                .putExtra("jumpTag", 2).putExtra("studentCode", "58231947"));
        TestStepFifthActivity five = takeTest(begin, false);
        assertEquals("检测未通过", text(five, R.id.tv_step_05));
        assertEquals(View.VISIBLE, five.findViewById(R.id.rl_record_fail).getVisibility());
        // "2" is the microphone status saved after the no answer.
        assertEquals("2", lastTestRecord().get("microphoneStatus").getAsString());
        click(five.findViewById(R.id.btn_test_retry));
        // Retry closes the summary and leaves the begin screen for another run.
        assertTrue(five.isFinishing() && !begin.isFinishing());

        click(begin.findViewById(R.id.btn_test_start));
        // Step one is built with a controller so it can be paused and resumed.
        ActivityController<TestStepOneActivity> step1 = Robolectric.buildActivity(TestStepOneActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestStepOneActivity one = step1.get();
        // left and come back to, the network check hears the signal again and passes
        step1.pause().resume();
        shadowOf(one.mTelephonyManager).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        // Seven virtual seconds pass the 5 s judgement, so step one shows its good result.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, one.findViewById(R.id.ll_step1_good).getVisibility());
        click(one.findViewById(R.id.iv_test_exit));
        // Confirming in the exit dialog closes step one and the begin screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertTrue(one.isFinishing() && begin.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Leaving the test stores no test date, so the next class entry tests again.
        assertEquals("", SpUtil.getInstance().getTestDate());
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text matches, idling after
     * each click.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            click(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
