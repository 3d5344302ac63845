/*
 * Drives the homework screens of lesson 4 (class 96) and lesson 5 (class 95) through the UI under
 * Robolectric, then checks what the server's homework-details API stored. Before each test the
 * student is logged in, lesson 4's three hand-ins are deleted and the storage, microphone and
 * camera permissions are granted, so every test starts from the undone state. The helpers open a
 * lesson's homework list from its class-records row, tap an item by configId and read a child's
 * details back by configId. Camera and picker answers are injected with receiveResult, and uploads
 * are checked by downloading stuFileUrl and comparing bytes. Tests share server state, so the
 * order inside a test (hand in, then check, then delete) matters.
 */
package com.fenrotro.android.homework;

import static android.os.Looper.getMainLooper;
import static com.fenrotro.android.homework.ClassRecordTest.dialogText;
import static com.fenrotro.android.homework.ClassRecordTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrotro.android.AppTest;
import com.fenrotro.android.R;
import com.fenrotro.android.bean.HomeworkBean;
import com.fenrotro.android.bean.HomeworkDetailsBean;
import com.fenrotro.android.bean.requestBean.ClassHomeworkDetailsRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.utils.FileUtils;
import com.fenrotro.android.view.activity.ClassHomeWorkActivity;
import com.fenrotro.android.view.activity.ClassroomTestActivity;
import com.fenrotro.android.view.activity.DoHomeworkActivity;
import com.fenrotro.android.view.activity.HomeworkVideoLookActivity;
import com.fenrotro.android.view.activity.ListenerAndRepeatActivity;
import com.fenrotro.android.view.activity.WebViewNoUrlActivity;
import com.fenrotro.android.view.activity.WordReadResultActivity;
import com.fenrotro.android.view.fragment.RepeatFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The lesson homework of a past class, reached from the class records: video homework,
 * read-aloud with speech scoring and its result page, the classroom test and the report.
 */
public class LessonHomeworkTest extends AppTest {

    /**
     * Arbitrary bytes handed in as a video; tests compare the downloaded stuFileUrl with them byte
     * for byte to prove the exact file went up.
     */
    private static final byte[] VIDEO = "a short homework video".getBytes();

    /**
     * Runs before each test; the deletions are blocking, so the server is reset before any screen
     * opens.
     */
    @Before
    public void loginAndUndoHomeworkOfLesson4() {
        ClassRecordTest.loginStudent();
        // Lesson 4 (class 96) starts with nothing handed in, whatever ran before.
        for (String id : new String[]{"9611", "9621", "9631"}) {
            // The ids 9611, 9621 and 9631 match "96" + configId + "1" for configIds 1 to 3, as
            // reportBeforeAndAfterReview builds them when submitting.
            ClassHomeworkDetailsRequest request = new ClassHomeworkDetailsRequest();
            request.homeworkId = id;
            RetrofitServiceManager.getInstance().api().deleteHomeWork(request).blockingFirst();
        }
        // Granted on the application shadow so the permission checks in the record, pick and
        // read-aloud flows see them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** The homework list of a lesson, opened from its row in the class records. */
    private static ClassHomeWorkActivity homework(String classDayName) {
        // Taps the status view of the records row whose text is classDayName, which starts the
        // lesson's homework list.
        tap(ClassRecordTest.records().findViewById(R.id.rv), classDayName, R.id.tv_item_status);
        ClassHomeWorkActivity list = next(ClassHomeWorkActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // The list fills from the server asynchronously; item() indexes the adapter data, so it
        // must not run on an empty list.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > 0);
        return list;
    }

    /** Taps the item of the list with this configId. */
    private static void item(ClassHomeWorkActivity list, String configId) {
        RecyclerView rv = list.findViewById(R.id.rv);
        // Matches on the bean's configId rather than on position, because the order of items comes
        // from the server.
        List<?> items = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (configId.equals(((HomeworkBean.HomeworkListBean) items.get(i)).configId)) {
                // Clicks every row with this configId, so a duplicated configId would start two
                // screens.
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // Runs what the click posted to the main looper, so the started activity or dialog exists
        // once this returns.
        idle();
    }

    /**
     * Taps the item, then returns the next started activity as the given type.
     */
    private static <T extends Activity> T open(ClassHomeWorkActivity list, String configId, Class<T> type) {
        item(list, configId);
        return next(type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks through the dialog's touchable views; contentEquals also matches styled CharSequence
     * text, and every matching TextView is clicked.
     */
    private static void clickText(Dialog dialog, String text) {
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        idle();
    }

    private static HomeworkDetailsBean.HomeworkChildDetailsBean details(String configId) {
        ClassHomeworkDetailsRequest request = new ClassHomeworkDetailsRequest();
        // Class id 96 is lesson 4; the first child of the answer is the homework with this
        // configId, and an empty stuFileUrl means nothing is handed in.
        request.id = "96";
        request.configId = configId;
        return RetrofitServiceManager.getInstance().api().getHomeworkDetailsList(request).blockingFirst().data.list.get(0);
    }

    private static byte[] fetch(String url) throws Exception {
        // Try-with-resources closes the stream even when the read fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Picks a video file in the picker that the record-or-pick dialog opens. */
    private static void pickVideo(Activity activity, byte[] content) throws Exception {
        // Taps the dialog entry that starts the system picker.
        clickText(ShadowDialog.getLatestDialog(), "相册");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Checks that the picker was started for a result with ACTION_GET_CONTENT before answering
        // it.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File video = new File(activity.getCacheDir(), "picked.mp4");
        // The file sits in the activity's cache dir and is returned as a file Uri, as a picker
        // would answer with its data Uri.
        Files.write(video.toPath(), content);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    /** Records VIDEO into the output file of the camera app that the record-or-pick dialog opens. */
    private static Intent record(Activity activity) throws Exception {
        // Taps the dialog entry that starts the camera.
        clickText(ShadowDialog.getLatestDialog(), "录像");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The activity chooses where the video goes; writing VIDEO through the content resolver to
        // that Uri plays the camera's part.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(VIDEO);
        }
        // Returns the camera intent so each caller decides which answer the camera gives: a data
        // Uri, an empty intent or none.
        return camera;
    }

    @Test
    public void videoHomeworkHandedInViewedAndDeleted() throws Exception {
        // configId 1 of lesson 4 is the video homework; its description text tells undone from
        // handed-in.
        ClassHomeWorkActivity list = homework("第4课 Numbers");
        DoHomeworkActivity work = open(list, "1", DoHomeworkActivity.class);
        waitFor(() -> text(work, R.id.tv_desc).equals("小朋友，快去学习吧"));
        // The player shows the lesson's reference video from the server's files folder.
        assertTrue(texts(work.findViewById(R.id.vp_player)).contains(server.baseUrl() + "files/seed/lesson.mp4"));
        // With nothing handed in, iv_next opens the record-or-pick dialog.
        work.findViewById(R.id.iv_next).performClick();
        idle();
        pickVideo(work, VIDEO);
        // A successful hand-in finishes the screen with RESULT_OK so the list can refresh.
        waitFor(work::isFinishing);
        assertEquals("作业提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(work).getResultCode());
        assertArrayEquals(VIDEO, fetch(details("1").stuFileUrl));

        // Reopened after the hand-in, the same item shows the handed-in description.
        DoHomeworkActivity again = open(list, "1", DoHomeworkActivity.class);
        waitFor(() -> text(again, R.id.tv_desc).equals("点击查看作业"));
        again.findViewById(R.id.tv_desc).performClick();
        HomeworkVideoLookActivity look = next(HomeworkVideoLookActivity.class);
        idle();
        // The viewer plays the student's own stored file, not the reference video.
        assertTrue(texts(look.findViewById(R.id.vp_player)).contains("播放中\n" + details("1").stuFileUrl));

        // Once handed in, iv_next deletes instead, after a confirmation dialog.
        again.findViewById(R.id.iv_next).performClick();
        assertTrue(dialogText().contains("确定要删除作业吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> text(again, R.id.tv_desc).equals("小朋友，快去学习吧"));
        assertEquals("作业删除成功", ShadowToast.getTextOfLatestToast());
        // The server clears stuFileUrl to an empty string after the delete.
        assertEquals("", details("1").stuFileUrl);
    }

    @Test
    public void emptyVideoIsNotHandedIn() throws Exception {
        DoHomeworkActivity work = open(homework("第4课 Numbers"), "1", DoHomeworkActivity.class);
        waitFor(() -> text(work, R.id.tv_desc).equals("小朋友，快去学习吧"));
        work.findViewById(R.id.iv_next).performClick();
        idle();
        // A zero-byte pick fails to upload: the screen shows the failure toast, stays open and the
        // server keeps nothing.
        pickVideo(work, new byte[0]);
        waitFor(() -> "作业提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(work.isFinishing());
        assertEquals("", details("1").stuFileUrl);

        // A camera that answers without naming a video and leaves its output file empty.
        ShadowToast.reset();
        // Makes the camera's output Uri resolve inside this test's storage.
        storageAsOnADevice();
        work.findViewById(R.id.iv_next).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog(), "录像");
        // The camera answers RESULT_OK with an empty intent and nothing is written to its output
        // file, so there is no video to hand in.
        shadowOf(work).receiveResult(shadowOf(work).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "作业提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", details("1").stuFileUrl);
    }

    @Test
    public void readAloudScoredAndItsResultPage() throws Exception {
        // A loud tone stands for the child reading aloud.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit little-endian samples: bytes 0 to 15 of every 32 carry 8000 and
                // bytes 16 to 31 carry -8000, a square wave of 8 high then 8 low samples; 8000 is
                // 0x1F40, stored as 0x40 then 0x1F.
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (i % 32 < 16 ? 8000 : -8000);
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                // Reports the whole buffer as filled, so the recorder never sees a short read.
                return size;
            }
        });
        // configId 2 of lesson 4 is the read-aloud with its sentence to repeat.
        ListenerAndRepeatActivity repeat = open(homework("第4课 Numbers"), "2", ListenerAndRepeatActivity.class);
        waitFor(() -> repeat.findViewById(R.id.fl_mc) != null);
        assertTrue(texts(repeat.getWindow().getDecorView()).toString().contains("跟读：One, two, three, four, five."));
        // The first tap on fl_mc starts recording; tv_next turns disabled while it records.
        repeat.findViewById(R.id.fl_mc).performClick();
        waitFor(() -> !repeat.findViewById(R.id.tv_next).isEnabled());
        // Real time, because the recorder reads the tone on its own thread; about 1.2 s of audio
        // is enough for a score.
        Thread.sleep(1200);
        // The second tap stops recording, which scores and uploads the take.
        repeat.findViewById(R.id.fl_mc).performClick();
        waitFor(() -> repeat.findViewById(R.id.rl_finish).getVisibility() == View.VISIBLE);
        assertEquals("作业提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(repeat.findViewById(R.id.tv_next).isEnabled());
        HomeworkDetailsBean.HomeworkChildDetailsBean stored = details("2");
        String score = text(repeat, R.id.tv_score);
        // The score on screen is the fraction the server stored for this homework.
        assertEquals(stored.fraction, score);
        assertTrue(Integer.parseInt(score) > 0);

        // Tapping the score opens the detailed result page for this take.
        repeat.findViewById(R.id.tv_score).performClick();
        WordReadResultActivity result = next(WordReadResultActivity.class);
        waitFor(() -> text(result, R.id.tv_score).equals(score));
        // A clear tone reads with full accuracy, so the score the take got is its completion.
        assertEquals(score, text(result, R.id.tv_fully));
        // The completion bar's progress equals the same score.
        assertEquals(Integer.parseInt(score), ((ProgressBar) result.findViewById(R.id.pb_fully)).getProgress());
        result.findViewById(R.id.rl_listen).performClick();
        // The listen button downloads the take into the cache dir's download folder, under the
        // last path segment of stuFileUrl.
        File saved = new File(result.getCacheDir(), "Bulu/Download/" + Uri.parse(stored.stuFileUrl).getLastPathSegment());
        waitFor(saved::exists);
        byte[] wav = fetch(stored.stuFileUrl);
        // Waits for the full length, since the file exists before its download ends.
        waitFor(() -> saved.length() == wav.length);
        // The stored take starts with a RIFF header, so it is uploaded as WAV.
        assertEquals("RIFF", new String(wav, 0, 4));
    }

    /** The result page of a scored reading shows each score in its row, and plays on every listen. */
    @Test
    public void readingResultShowsEachScoreAndPlaysAgain() throws Exception {
        // Lesson 5's reading was scored 86 for accuracy, 95 for completion and 90 for fluency.
        ClassHomeworkDetailsRequest request = new ClassHomeworkDetailsRequest();
        // Class id 95 with configId 2 is lesson 5's already scored reading.
        request.id = "95";
        request.configId = "2";
        HomeworkDetailsBean.HomeworkChildDetailsBean read = RetrofitServiceManager.getInstance().api()
                .getHomeworkDetailsList(request).blockingFirst().data.list.get(0);
        // Started directly with the extras the page reads, not through the list.
        WordReadResultActivity result = start(WordReadResultActivity.class,
                new Intent().putExtra("homeworkId", read.homeworkId).putExtra("stuFileUrl", read.stuFileUrl));
        // The scores load asynchronously; a non-empty total score means the rows are filled.
        waitFor(() -> !text(result, R.id.tv_score).isEmpty());
        assertEquals("86", text(result, R.id.tv_accuracy));
        assertEquals("90", text(result, R.id.tv_fluency));
        assertEquals(86, ((ProgressBar) result.findViewById(R.id.pb_accuracy)).getProgress());
        assertEquals(90, ((ProgressBar) result.findViewById(R.id.pb_fluency)).getProgress());

        byte[] mp3 = fetch(read.stuFileUrl);
        File saved = new File(result.getCacheDir(), "Bulu/Download/" + Uri.parse(read.stuFileUrl).getLastPathSegment());
        // Two rounds: the saved file is deleted each time, so every listen downloads the whole
        // file again.
        for (int i = 0; i < 2; i++) {
            saved.delete();
            result.findViewById(R.id.rl_listen).performClick();
            // Stops on a complete download or on any toast, so an error does not leave the wait
            // hanging.
            waitFor(() -> saved.length() == mp3.length || ShadowToast.getTextOfLatestToast() != null);
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Robolectric gives each test new directories, while FileUtils keeps those of the first test
     * that used it: put this test's external storage (FileProvider's root) around FileUtils' video
     * folder, as they stand on a device.
     */
    private static void storageAsOnADevice() throws Exception {
        // Points Environment's external storage at FileUtils' video folder for this test.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileUtils.RECORD_VIDEO_CACHE_PATH));
    }

    @Test
    public void classroomTestRecordedWithTheCamera() throws Exception {
        storageAsOnADevice();
        // configId 3 of lesson 4 is the classroom test, recorded with the camera.
        ClassroomTestActivity test = open(homework("第4课 Numbers"), "3", ClassroomTestActivity.class);
        waitFor(() -> test.findViewById(R.id.iv_next) != null);
        assertTrue(texts(test.getWindow().getDecorView()).toString().contains("用英语数一数图中有几个苹果，录一段视频吧。"));
        test.findViewById(R.id.iv_next).performClick();
        idle();
        Intent camera = record(test);
        // The camera answers with its output Uri as the data, which is what gets uploaded.
        shadowOf(test).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        waitFor(() -> text(test, R.id.tv_desc).equals("点击查看作业"));
        assertEquals("作业提交成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(VIDEO, fetch(details("3").stuFileUrl));
    }

    /** Many camera apps, given an output location, answer with no intent or no data Uri. */
    @Test
    public void cameraAnsweringWithoutAUriHandsInItsOutputFile() throws Exception {
        storageAsOnADevice();
        ClassHomeWorkActivity list = homework("第4课 Numbers");
        DoHomeworkActivity work = open(list, "1", DoHomeworkActivity.class);
        waitFor(() -> text(work, R.id.tv_desc).equals("小朋友，快去学习吧"));
        work.findViewById(R.id.iv_next).performClick();
        idle();
        // A null result intent: the activity must fall back to the output file it named.
        shadowOf(work).receiveResult(record(work), Activity.RESULT_OK, null);
        waitFor(work::isFinishing);
        assertArrayEquals(VIDEO, fetch(details("1").stuFileUrl));

        ClassroomTestActivity test = open(list, "3", ClassroomTestActivity.class);
        waitFor(() -> test.findViewById(R.id.iv_next) != null);
        test.findViewById(R.id.iv_next).performClick();
        idle();
        // An intent without a data Uri: the classroom test must also fall back to its output file.
        shadowOf(test).receiveResult(record(test), Activity.RESULT_OK, new Intent());
        waitFor(() -> text(test, R.id.tv_desc).equals("点击查看作业"));
        assertArrayEquals(VIDEO, fetch(details("3").stuFileUrl));
    }

    /** The pages of the classroom test and of the read-aloud come back when their screen is recreated. */
    @Test
    public void pagesSurviveRecreation() {
        // Built with a controller so recreate() can be called; setup() runs create, start and
        // resume.
        ActivityController<ClassroomTestActivity> test = Robolectric.buildActivity(ClassroomTestActivity.class,
                new Intent().putExtra("stuId", "96").putExtra("homeId", "3")).setup();
        waitFor(() -> test.get().findViewById(R.id.tv_content) != null);
        // recreate() destroys the screen and builds a new one; the page content must load again.
        test.recreate();
        waitFor(() -> texts(test.get().getWindow().getDecorView()).toString().contains("用英语数一数图中有几个苹果，录一段视频吧。"));

        ActivityController<ListenerAndRepeatActivity> repeat = Robolectric.buildActivity(ListenerAndRepeatActivity.class,
                new Intent().putExtra("stuId", "96").putExtra("homeId", "2")).setup();
        waitFor(() -> repeat.get().findViewById(R.id.tv_content) != null);
        repeat.recreate();
        waitFor(() -> texts(repeat.get().getWindow().getDecorView()).toString().contains("跟读：One, two, three, four, five."));
    }

    /**
     * The reference audio is prepared off the UI thread and starts once ready; a second play
     * releases the first player, and leaving the screen the last.
     */
    @Test
    public void referenceAudioPreparedAsyncAndReleased() {
        // MediaInfo(1000, 500) gives the reference audio 1000 ms of length and 500 ms of
        // preparation in the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(details("2").fileUrl), new ShadowMediaPlayer.MediaInfo(1000, 500));
        ActivityController<ListenerAndRepeatActivity> controller = Robolectric.buildActivity(ListenerAndRepeatActivity.class,
                new Intent().putExtra("stuId", "96").putExtra("homeId", "2")).setup();
        ListenerAndRepeatActivity repeat = controller.get();
        waitFor(() -> repeat.findViewById(R.id.fl_audio) != null);
        // The fragment holding the player; its private "player" field is read by reflection to
        // check the player's state.
        Fragment page = repeat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RepeatFragment).findFirst().get();
        repeat.findViewById(R.id.fl_audio).performClick();
        MediaPlayer first = ReflectionHelpers.getField(page, "player");
        // Right after the tap the player is still preparing, so the screen does not prepare
        // synchronously.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(first).getState());
        // After the 500 ms preparation the player starts on its own.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(first.isPlaying());
        // 1000 ms more plays the audio through before the second tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        repeat.findViewById(R.id.fl_audio).performClick();
        // The second tap releases the first player before making a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(page, "player");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Leaving the screen runs pause, stop and destroy, which must release the second player.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void reportBeforeAndAfterReview() {
        // Lesson 5 has been reviewed, so its list shows the review tip.
        ClassHomeWorkActivity reviewed = homework("第5课 Colors");
        assertTrue(texts(reviewed.getWindow().getDecorView()).contains("提示：老师点评作业啦，快去查看作业报告吧~"));
        WebViewNoUrlActivity report = open(reviewed, "5", WebViewNoUrlActivity.class);
        WebView web = report.findViewById(R.id.wv_news_detail);
        // The report is loaded as HTML data with a base URL, not from a URL; it is checked once
        // that call happened.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(texts(report.getWindow().getDecorView()).contains("作业报告"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("口部操动作到位"));

        ClassHomeWorkActivity open = homework("第4课 Numbers");
        // configId 5 is the report item; with lesson 4 unfinished it only shows a dialog.
        item(open, "5");
        assertTrue(dialogText().contains("全部作业完成后，老师才能点评哦~"));
        for (String configId : new String[]{"1", "2", "3"}) {
            ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest request = new ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest();
            // Submits all three parts straight through the API, with the seeded sample file as
            // key.
            request.homeworkId = "96" + configId + "1";
            request.key = "seed/sample.mp4";
            RetrofitServiceManager.getInstance().api().submitHomework(request).blockingFirst();
        }
        // Opens the list again so its state comes fresh from the server.
        ClassHomeWorkActivity handedIn = homework("第4课 Numbers");
        item(handedIn, "5");
        assertTrue(dialogText().contains("作业已全部提交，老师正在努力点评中，请耐心等待注意短信提醒哦~"));

        // Deleting one part of work that waits for review means handing in all again.
        DoHomeworkActivity work = open(handedIn, "1", DoHomeworkActivity.class);
        waitFor(() -> text(work, R.id.tv_desc).equals("点击查看作业"));
        work.findViewById(R.id.iv_next).performClick();
        // Deleting a part of work under review asks first, since it undoes the other parts too.
        assertTrue(dialogText().contains("之前提交内容需全部重新提交哦~"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> text(work, R.id.tv_desc).equals("小朋友，快去学习吧"));
        // configId 3's hand-in is cleared as well, though only configId 1 was deleted.
        assertEquals("", details("3").stuFileUrl);
    }

    @Test
    public void eachItemOpensItsScreen() {
        ClassHomeWorkActivity list = homework("第5课 Colors");
        // Each row is a configId and the title expected in its intent; configIds 2 and 3 pass no
        // title.
        String[][] screens = {{"1", "口部操"}, {"2", null}, {"3", null}, {"4", "情商小问答"}};
        Class<?>[] types = {DoHomeworkActivity.class, ListenerAndRepeatActivity.class, ClassroomTestActivity.class, DoHomeworkActivity.class};
        for (int i = 0; i < screens.length; i++) {
            item(list, screens[i][0]);
            // Taken from the list's started-for-result intents, one per item, without starting the
            // screens.
            Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(types[i].getName(), intent.getComponent().getClassName());
            // stuId carries the class id (95) and homeId the configId.
            assertEquals("95", intent.getStringExtra("stuId"));
            assertEquals(screens[i][0], intent.getStringExtra("homeId"));
            assertEquals(screens[i][1], intent.getStringExtra("title"));
        }
        // Reviewed work shows no delete icon.
        DoHomeworkActivity work = Robolectric.buildActivity(DoHomeworkActivity.class,
                new Intent().putExtra("stuId", "95").putExtra("homeId", "1").putExtra("title", "口部操")).setup().get();
        waitFor(() -> text(work, R.id.tv_desc).equals("点击查看作业"));
        assertEquals(View.GONE, work.findViewById(R.id.iv_next).getVisibility());
    }
}
