/*
 * Drives the check-in homework screens end to end under Robolectric. Each test logs in, builds or
 * starts activities, taps views and answers their for-result intents by hand, then waits on the
 * main looper until the UI shows the expected text or visibility. Shared helpers find list rows by
 * title, read a row's action button, find text in showing dialogs, and write small files into the
 * cache directory to feed back as picker results. The list controller is paused and stopped while
 * another screen is in front and restarted afterwards, so the list reloads and its row buttons
 * follow the new state. Media players get fixed lengths through ShadowMediaPlayer, so shown
 * durations are predictable.
 */
package com.fenrotro.android.checkin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotro.android.AppTest;
import com.fenrotro.android.R;
import com.fenrotro.android.view.activity.ClassRecordNewActivity;
import com.fenrotro.android.view.activity.ConfirmVideoActivity;
import com.fenrotro.android.view.activity.HomeworkConfirmActivity;
import com.fenrotro.android.view.activity.RecordSoundActivity;
import com.fenrotro.android.view.activity.RecordedActivity;
import com.fenrotro.android.view.activity.WorkCheckListActivity;
import com.fenrotro.android.view.activity.WorkCommitResultActivity;
import com.fenrotro.android.view.activity.WorkContentActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Check-in homework: the list with its row states and grades, handing in text,
 * pictures, video and voice through the stand-in upload, viewing and deleting a submission.
 */
public class CheckInHomeworkTest extends AppTest {

    @Before
    public void logIn() throws Exception {
        // Runs before every test; the grants below make permission checks for storage, camera and
        // audio report granted, so no permission prompt is involved.
        logIn("13800138000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // As on a device, the shared folders (DCIM, Pictures) lie in external storage, which the
        // FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // The DCIM folder is created up front so that files can be written into it later.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        // Robolectric's player knows no media: every source lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Runs the list through create, start and resume, then waits until at least three rows are
     * laid out, since the tests look up three task titles.
     */
    private static ActivityController<WorkCheckListActivity> list() {
        ActivityController<WorkCheckListActivity> c = Robolectric.buildActivity(WorkCheckListActivity.class).setup();
        waitFor(() -> ((RecyclerView) c.get().findViewById(R.id.rv_list)).getChildCount() >= 3);
        return c;
    }

    /** The list row whose title is the task's. */
    private static View row(Activity list, String title) {
        // Only laid-out children are searched, so a row scrolled out of view is not found and the
        // AssertionError naming the title is thrown.
        RecyclerView rv = list.findViewById(R.id.rv_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_item_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per looper turn). */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /**
     * Returns the action button's text, or null when the button is not visible; a null marks a row
     * with no action, such as the weekend reading row.
     */
    private static String button(View row) {
        View b = row.findViewById(R.id.btn_item_class);
        return b.getVisibility() == View.VISIBLE ? ((TextView) b).getText().toString() : null;
    }

    /** The view showing text in a shown dialog, once one shows it. */
    private static View inDialog(String text) {
        // A one-element array because the lambda can only capture effectively final locals; the
        // condition writes the match here for the return below.
        View[] found = new View[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The shown-dialog list keeps dialogs shown earlier in the test, so any that are
                // no longer showing are skipped.
                found[0] = d.isShowing() ? find(d.getWindow().getDecorView(), TextView.class, text) : null;
                if (found[0] != null) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static Uri picture(String name) throws Exception {
        // Writes an 8x8 PNG under the given name in the cache directory and returns its file Uri;
        // distinct names keep several pictures apart.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private static Uri video() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "read.mp4");
        // Eight bytes that open like an MP4 ftyp box; the file name is fixed, so each call
        // overwrites the previous video.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return Uri.fromFile(video);
    }

    /** Answers the picker the screen opened last with these files. */
    private static void pick(Activity screen, Uri... uris) {
        Intent data = new Intent();
        // One file goes in the data Uri; several go in ClipData, which is created with the first
        // and then gets one item per remaining Uri.
        if (uris.length == 1) {
            data.setData(uris[0]);
        } else {
            data.setClipData(android.content.ClipData.newRawUri("", uris[0]));
            for (int i = 1; i < uris.length; i++) {
                data.getClipData().addItem(new android.content.ClipData.Item(uris[i]));
            }
        }
        // getNextStartedActivityForResult removes the request from the queue, so each call answers
        // exactly one picker the screen started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void handInTextPictureVideoAndVoiceThenSeeItInTheListAndDeleteIt() throws Exception {
        ActivityController<WorkCheckListActivity> c = list();
        // Tapping the row's button opens the hand-in screen; the list is then paused and stopped
        // as a device would leave it in the background.
        tap(row(c.get(), "打卡：每日英语晨读").findViewById(R.id.btn_item_class));
        HomeworkConfirmActivity confirm = next(HomeworkConfirmActivity.class);
        c.pause().stop();
        waitFor(() -> "每日英语晨读".equals(((TextView) confirm.findViewById(R.id.tv_work_content)).getText().toString()));

        ((TextView) confirm.findViewById(R.id.et_input)).setText("我读完了第 3 页");
        // The counter is characters typed over the limit: the input has 9 characters (the two
        // spaces included) against 300.
        assertEquals("9/300", ((TextView) confirm.findViewById(R.id.tv_num)).getText().toString());

        tap(confirm.findViewById(R.id.cb_image));
        tap(inDialog("相册"));
        pick(confirm, picture("read.png"));
        RecyclerView images = confirm.findViewById(R.id.rv_image);
        // Two children: the picked picture plus the add tile that follows it.
        waitFor(() -> images.getChildCount() == 2);
        tap(images.getChildAt(0).findViewById(R.id.item_pay_pic));
        // Tapping the thumbnail opens the preview dialog, whose position label reads 1/1 for the
        // single picture.
        inDialog("1/1");

        tap(confirm.findViewById(R.id.cb_video));
        tap(inDialog("相册"));
        pick(confirm, video());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_video).getVisibility());

        tap(confirm.findViewById(R.id.cb_recording));
        tap(inDialog("录制"));
        // The recorder is built by hand from the intent the hand-in screen started, because
        // Robolectric does not launch it.
        Intent toRecorder = shadowOf(confirm).getNextStartedActivityForResult().intent;
        RecordSoundActivity recorder = Robolectric.buildActivity(RecordSoundActivity.class, toRecorder).setup().get();
        tap(recorder.findViewById(R.id.tv_start));
        // Real time passes while recording, so the take holds some sound.
        Thread.sleep(300); // a moment of sound
        tap(recorder.findViewById(R.id.tv_choose));
        waitFor(recorder::isFinishing);
        // The recorder's result code and intent are forwarded as the answer to the recorder
        // request.
        shadowOf(confirm).receiveResult(toRecorder, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_voice).getVisibility());
        // 00:00:03 comes from the media provider in logIn, which gives every source 3000 ms.
        assertEquals("00:00:03", ((TextView) confirm.findViewById(R.id.tv_time)).getText().toString());

        tap(confirm.findViewById(R.id.tv_confirm));
        waitFor(confirm::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Restarting reloads the list; the row's button now reads the not-yet-reviewed label.
        c.restart().resume();
        waitFor(() -> "未点评".equals(button(row(c.get(), "打卡：每日英语晨读"))));
        tap(row(c.get(), "打卡：每日英语晨读").findViewById(R.id.btn_item_class));
        List<ShadowMediaPlayer> voices = new ArrayList<>();
        // Registered before the content screen is built, so its voice player is captured as it is
        // created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> voices.add(shadow));
        ActivityController<WorkContentActivity> w = Robolectric.buildActivity(WorkContentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        WorkContentActivity work = w.get();
        c.pause().stop();
        waitFor(() -> ((TextView) work.findViewById(R.id.tv_stu_content)).getText().length() > 0);
        assertEquals("我读完了第 3 页", ((TextView) work.findViewById(R.id.tv_stu_content)).getText().toString());
        for (int id : new int[]{R.id.ll_pic, R.id.ll_voice, R.id.ll_video, R.id.iv_work_delete}) {
            assertEquals(View.VISIBLE, work.findViewById(id).getVisibility());
        }
        // No teacher comment section, since this submission has not been reviewed.
        assertEquals(View.GONE, work.findViewById(R.id.ll_teacher_content).getVisibility());
        idle();
        // The banner's first page (its pager's first child).
        tap(((ViewGroup) ((ViewGroup) work.findViewById(R.id.xbanner)).getChildAt(0)).getChildAt(0));
        inDialog("1/1");
        StandardGSYVideoPlayer player = work.findViewById(R.id.vp_player);
        // Video and voice are both started so that destroying the screen below happens while both
        // play.
        tap(player.getStartButton());
        tap(work.findViewById(R.id.iv_play));

        tap(work.findViewById(R.id.iv_work_delete));
        tap(inDialog("确认"));
        waitFor(work::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Closed while its voice and video play: both players are released.
        w.pause().stop().destroy();
        assertEquals(1, voices.size());
        // END is the state a MediaPlayer reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, voices.get(0).getState());
        assertFalse(player.isInPlayingState());
        c.restart().resume();
        // After deletion the row offers handing in again.
        waitFor(() -> "提交作业".equals(button(row(c.get(), "打卡：每日英语晨读"))));
    }

    @Test
    public void rowStatesAndTheTeachersGrade() {
        WorkCheckListActivity list = list().get();
        // Three row states: one to hand in, one reviewed, and one with no action button.
        assertEquals("提交作业", button(row(list, "打卡：每日英语晨读")));
        assertEquals("已点评", button(row(list, "打卡：画出你最喜欢的动物")));
        assertEquals(null, button(row(list, "打卡：周末亲子阅读")));

        // The tips area of a reviewed row opens a dialog with the teacher's grade; an unreviewed
        // row gets a please-wait message instead.
        tap(row(list, "打卡：画出你最喜欢的动物").findViewById(R.id.ll_check_tips));
        inDialog("本周打卡 3 次，表现优秀，继续加油！");
        tap(row(list, "打卡：每日英语晨读").findViewById(R.id.ll_check_tips));
        inDialog("老师正在点评中，请稍后查看");
    }

    @Test
    public void reviewedSubmissionShowsTheTeachersCommentAndCannotBeDeleted() {
        WorkCheckListActivity list = list().get();
        // The teacher's voice takes 1 s to load, off the main thread: the comment shows at once,
        // the voice's length once it has loaded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 1000));
        long opened = SystemClock.uptimeMillis();
        tap(row(list, "打卡：画出你最喜欢的动物").findViewById(R.id.btn_item_class));
        WorkContentActivity work = next(WorkContentActivity.class);
        waitFor(() -> ((TextView) work.findViewById(R.id.tv_teacher_content)).getText().length() > 0);
        // Less than 1 s of uptime has passed, so the comment arrived before the voice finished
        // preparing.
        assertTrue(SystemClock.uptimeMillis() - opened < 1000);
        // Advancing the main looper by 1 s lets the preparation complete, and the length is then
        // shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:03", ((TextView) work.findViewById(R.id.tv_teacher_time)).getText().toString());
        assertEquals("我画了一只小猫，cat！", ((TextView) work.findViewById(R.id.tv_stu_content)).getText().toString());
        assertEquals("画得真棒，cat 读得也很标准！", ((TextView) work.findViewById(R.id.tv_teacher_content)).getText().toString());
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_teacher_content).getVisibility());
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_teacher_voice).getVisibility());
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_pic).getVisibility());
        // A reviewed submission offers no delete icon.
        assertEquals(View.GONE, work.findViewById(R.id.iv_work_delete).getVisibility());
    }

    @Test
    public void handInNeedsTextOrAFileAndTakesAtMostNinePictures() throws Exception {
        // Built with only the room extra; the list screen is not involved.
        ActivityController<HomeworkConfirmActivity> c = Robolectric.buildActivity(HomeworkConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkConfirmActivity.class).putExtra("stuAndRoomId", "301")).setup();
        HomeworkConfirmActivity first = c.get();
        idle();
        // Handing in with neither text nor a file shows the empty-homework toast and leaves the
        // screen open.
        tap(first.findViewById(R.id.tv_confirm));
        assertEquals("作业不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());

        // A photo from the camera app, written to the DCIM file that the FileProvider Uri names.
        ComponentName camera = new ComponentName("com.example.camera", "Camera");
        // Implicit intents resolve only to activities whose filter has CATEGORY_DEFAULT, hence the
        // filter below; with it the capture intent has a handler.
        shadowOf(first.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(first.getPackageManager()).addIntentFilterForActivity(camera, filter);
        tap(first.findViewById(R.id.cb_image));
        tap(inDialog("拍照"));
        Intent capture = shadowOf(first).getNextStartedActivityForResult().intent;
        // The camera app is expected to write to the EXTRA_OUTPUT Uri, so the test writes a JPEG
        // into getSDPath() under that Uri's last path segment.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(HomeworkConfirmActivity.getSDPath(), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The system recreates the screen while the camera app is open; the photo still arrives.
        HomeworkConfirmActivity confirm = c.recreate().get();
        // The camera sends no data intent; the recreated screen must still know where the photo
        // was written.
        shadowOf(confirm).receiveResult(capture, Activity.RESULT_OK, null);
        RecyclerView images = confirm.findViewById(R.id.rv_image);
        waitFor(() -> images.getChildCount() == 2);
        // The preview shows the camera photo (found behind its FileProvider Uri).
        tap(images.getChildAt(0).findViewById(R.id.item_pay_pic));
        // The preview dialog's content root; its first child's first child is the image, which
        // gets a drawable once the photo loads.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> ((ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        // Index 1 is the add tile that follows the single photo.
        tap(images.getChildAt(1));
        Uri[] more = new Uri[9];
        for (int i = 0; i < more.length; i++) {
            more[i] = picture(i + ".png");
        }
        pick(confirm, more);
        // Eight of the nine fit; nine pictures leave no add tile, and all nine tiles are laid out.
        assertEquals(9, images.getAdapter().getItemCount());
        waitFor(() -> images.getChildCount() == 9);
    }

    @Test
    public void reviewedCheckInOpenedFromClassRecordsShowsTheComment() {
        // Class records offer another way into the same content screen.
        ClassRecordNewActivity records = start(ClassRecordNewActivity.class, new Intent());
        RecyclerView rv = records.findViewById(R.id.rv);
        waitFor(() -> find(rv, TextView.class, "打卡：画出你最喜欢的动物") != null);
        // The row is found through its title text, then its status view is tapped.
        tap(rv.findContainingItemView(find(rv, TextView.class, "打卡：画出你最喜欢的动物")).findViewById(R.id.tv_item_status));
        WorkContentActivity work = next(WorkContentActivity.class);
        waitFor(() -> ((TextView) work.findViewById(R.id.tv_teacher_content)).getText().length() > 0);
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_teacher_content).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.iv_work_delete).getVisibility());
    }

    @Test
    public void recordAVideoInPartsRedoItAndHandItBack() throws Exception {
        // Left and back before the preview's surface exists, then the surface arrives.
        RecordedActivity rec = Robolectric.buildActivity(RecordedActivity.class).setup().pause().resume().get();
        TextureView preview = rec.findViewById(R.id.textureView);
        // Robolectric draws no hardware layers, so the system's "surface ready" is given by hand.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 1280);
        // A second tap during the 3 s countdown cancels it: nothing records.
        tap(rec.findViewById(R.id.cbRecord));
        tap(rec.findViewById(R.id.cbRecord));
        // 3.5 s of real time, past the 3 s countdown, followed by an idle so that any delayed
        // start would run.
        Thread.sleep(3500);
        idle();
        // The flash icon still visible and the countdown hidden show that recording never started;
        // record() treats the icon hiding as the start.
        assertEquals(View.VISIBLE, rec.findViewById(R.id.iv_flash_video).getVisibility());
        assertEquals(View.GONE, rec.findViewById(R.id.tv_countdown).getVisibility());
        String first = record(rec);
        // peek leaves the intent queued, so answer() can later take it as the one to reply to.
        ConfirmVideoActivity look = Robolectric.buildActivity(ConfirmVideoActivity.class, shadowOf(rec).peekNextStartedActivityForResult().intent).setup().get();
        tap(find(look.getWindow().getDecorView(), TextView.class, "重新录制"));
        tap(inDialog("重新录制"));
        answer(rec, look);
        // Choosing to record again deletes the first part's file.
        assertFalse(new File(first).exists());

        String second = record(rec);
        look = Robolectric.buildActivity(ConfirmVideoActivity.class, shadowOf(rec).peekNextStartedActivityForResult().intent).setup().get();
        tap(find(look.getWindow().getDecorView(), TextView.class, "提交"));
        tap(inDialog("提交"));
        answer(rec, look);
        assertTrue(rec.isFinishing());
        // Submitting returns the second file's path to the caller, and that file holds data.
        assertEquals(second, shadowOf(rec).getResultIntent().getStringExtra(RecordedActivity.INTENT_PATH));
        assertTrue(new File(second).length() > 0);
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndAFailedPageIsAskedForAgain() throws Exception {
        // The first list request fails; the error toast is the sign it was handled, and the
        // spinner must stop.
        server.failNext("wxClock/getTaskClockList");
        WorkCheckListActivity list = Robolectric.buildActivity(WorkCheckListActivity.class).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.refresh)).isRefreshing());

        // Page 1 arrives; the request for page 2, queued as the last row shows, fails.
        list.onRefresh();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Tasks run one at a time, with short sleeps while responses are in flight, and the loop
        // stops as soon as three rows are laid out, so the failure below is set before the queued
        // page-2 request runs.
        while (rv.getChildCount() < 3) {
            if (shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
        server.failNext("wxClock/getTaskClockList");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The last row, shown again, asks for page 2 again (failing once more here).
        server.failNext("wxClock/getTaskClockList");
        // Rebinding the last row, position 2, makes the list ask for page 2 again.
        rv.getAdapter().notifyItemChanged(2);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
    }

    @Test
    public void picturesAloneAreAllHandedIn() throws Exception {
        HomeworkConfirmActivity confirm = start(HomeworkConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkConfirmActivity.class).putExtra("stuAndRoomId", "301"));
        waitFor(() -> "每日英语晨读".equals(((TextView) confirm.findViewById(R.id.tv_work_content)).getText().toString()));
        tap(confirm.findViewById(R.id.cb_image));
        tap(inDialog("相册"));
        // Three pictures and no text are enough to hand in.
        pick(confirm, picture("a.png"), picture("b.png"), picture("c.png"));
        tap(confirm.findViewById(R.id.tv_confirm));
        waitFor(confirm::isFinishing);

        WorkContentActivity work = start(WorkContentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WorkContentActivity.class).putExtra("stuAndRoomId", "301").putExtra("commentType", 1));
        waitFor(() -> work.findViewById(R.id.ll_pic).getVisibility() == View.VISIBLE);
        tap(((ViewGroup) ((ViewGroup) work.findViewById(R.id.xbanner)).getChildAt(0)).getChildAt(0));
        // The preview counts all three pictures: 1/3.
        inDialog("1/3");
        tap(work.findViewById(R.id.iv_work_delete));
        tap(inDialog("确认"));
        waitFor(work::isFinishing);
    }

    @Test
    public void aDeletedVideoStopsAndLeavingReleasesThePlayer() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // An accelerometer is added so that a rotation helper can register a listener, and the
        // test can check that it is unregistered.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<HomeworkConfirmActivity> c = Robolectric.buildActivity(HomeworkConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkConfirmActivity.class).putExtra("stuAndRoomId", "301")).setup();
        HomeworkConfirmActivity confirm = c.get();
        StandardGSYVideoPlayer player = confirm.findViewById(R.id.vp_player);
        // The first round picks a video and deletes it, which must stop playback; the second round
        // leaves the video playing.
        for (int round = 0; round < 2; round++) {
            tap(confirm.findViewById(R.id.cb_video));
            tap(inDialog("相册"));
            pick(confirm, video());
            assertTrue(player.isInPlayingState());
            if (round == 0) {
                tap(confirm.findViewById(R.id.iv_video_del));
                assertFalse(player.isInPlayingState());
            }
        }
        // Closed while the video plays: it stops, and no rotation helper listens any more.
        c.pause().stop().destroy();
        assertFalse(player.isInPlayingState());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void leavingTheVoiceRecorderEndsTheTake() throws Exception {
        ActivityController<RecordSoundActivity> c = Robolectric.buildActivity(RecordSoundActivity.class).setup();
        tap(c.get().findViewById(R.id.tv_start));
        Thread.sleep(300);
        c.pause().stop().destroy();
        // The take's file gets its closing header, which counts the sound it holds.
        File dir = c.get().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // The newest file in the music folder is taken to be this take; get() throws if the folder
        // is empty.
        File take = Arrays.stream(dir.listFiles()).max((a, b) -> Long.compare(a.lastModified(), b.lastModified())).get();
        waitFor(() -> {
            try {
                byte[] wav = Files.readAllBytes(take.toPath());
                // A standard WAV header is 44 bytes, and bytes 40 to 43 hold the data size in
                // little-endian order; a 48044-byte file must store 48000 there once its header is
                // written.
                return wav.length > 44 && ByteBuffer.wrap(wav, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() == wav.length - 44;
            } catch (java.io.IOException e) {
                // Wrapped because the waitFor condition cannot throw a checked exception.
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    /** Records one part of 2 s after the 3 s countdown; returns the file sent to the confirm screen. */
    private static String record(RecordedActivity rec) {
        // The first tap starts the 3 s countdown; the flash icon hides when recording begins.
        tap(rec.findViewById(R.id.cbRecord));
        waitFor(() -> rec.findViewById(R.id.iv_flash_video).getVisibility() == View.GONE);
        // Advancing the main looper 2 s moves the indicator to 00:02.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:02", ((TextView) rec.findViewById(R.id.recorderIndicator)).getText().toString());
        // The second tap stops recording and starts the confirm screen with the file path.
        tap(rec.findViewById(R.id.cbRecord));
        return shadowOf(rec).peekNextStartedActivityForResult().intent.getStringExtra(RecordedActivity.INTENT_PATH);
    }

    private static void answer(Activity caller, Activity screen) {
        // The screen must have finished; its result code and intent are then delivered to the
        // caller against the request it started, which removes that request from the queue.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void commitResultScreenShowsTheStatus() {
        WorkCommitResultActivity result = start(WorkCommitResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkCommitResultActivity.class).putExtra("status", 2));
        // Status 2 shows the failure title with retry buttons.
        assertEquals(java.util.List.of("返回", "提交失败", "重新录播", "重新提交"), texts(result.getWindow().getDecorView()));
        tap(result.findViewById(R.id.iv_back));
        assertTrue(result.isFinishing());
    }
}
