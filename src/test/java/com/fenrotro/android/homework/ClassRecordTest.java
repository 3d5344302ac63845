/*
 * Checks the class record screens against the server, logged in as the student account before each
 * test. Each test opens ClassRecordNewActivity or ClassRecordActivity, finds a row by its lesson
 * name through tap(), and checks what follows: the activity started, a toast, or the text of a
 * SimpleDialog. records() returns only after the list counts more than one item, so rows can be
 * looked up in the adapter's data at once. Intents are read from the activity's shadow, and web
 * content from the WebView's shadow.
 */
package com.fenrotro.android.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrotro.android.AppTest;
import com.fenrotro.android.R;
import com.fenrotro.android.bean.ClassRecordBean;
import com.fenrotro.android.view.activity.BJYVideoReplayActivity;
import com.fenrotro.android.view.activity.ClassHomeWorkActivity;
import com.fenrotro.android.view.activity.ClassRecordActivity;
import com.fenrotro.android.view.activity.ClassRecordNewActivity;
import com.fenrotro.android.view.activity.HomeworkConfirmActivity;
import com.fenrotro.android.view.activity.WebViewNoUrlActivity;
import com.fenrotro.android.view.activity.WorkContentActivity;
import com.fenrotro.android.view.dialog.SimpleDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The class records (上课记录) against the stand-in server: replay, teacher comment, the way
 * into the lesson homework, and the month picker.
 */
public class ClassRecordTest extends AppTest {

    @Before
    public void login() {
        loginStudent();
    }

    static void loginStudent() {
        logIn("13800138000", "123456");
    }

    /** The record screen (as Mine's ll_mine_record opens it) once its first page is shown. */
    static ClassRecordNewActivity records() {
        // Returns once the adapter counts more than one item.
        ClassRecordNewActivity activity = start(ClassRecordNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassRecordNewActivity.class));
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        return activity;
    }

    /** Taps the view id in the row of the lesson named classDayName. */
    static void tap(RecyclerView rv, String classDayName, int id) {
        // Every data row is cast to ClassRecordListBean, so the adapter must hold only those.
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // The last row with a matching name wins. With no match the position stays -1, and the tap
        // fails instead of hitting some other row.
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (classDayName.equals(((ClassRecordBean.ClassRecordListBean) rows.get(i)).classDayName)) {
                position = i;
            }
        }
        rv.scrollToPosition(position);
        // Measures and lays out the list by hand at its current size, so the row scrolled to gets
        // a view holder before it is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a SimpleDialog that is still showing passes. All texts of its window are joined
        // into one string for substring checks.
        assertTrue(dialog instanceof SimpleDialog && dialog.isShowing());
        return texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void replayCommentAndHomeworkOfAPastLesson() {
        ClassRecordNewActivity records = records();
        RecyclerView rv = records.findViewById(R.id.rv);
        // The first page must show lesson 5 with its course line and comment mark, and lesson 4
        // marked unfinished.
        assertTrue(texts(rv).containsAll(List.of("第5课 Colors", "Phonics L1 L1", "已点评", "第4课 Numbers", "未完成")));

        // The image area of lesson 5 opens replay, whose player shows the seeded video URL.
        tap(rv, "第5课 Colors", R.id.fl_img);
        BJYVideoReplayActivity replay = next(BJYVideoReplayActivity.class);
        idle();
        assertTrue(texts(replay.findViewById(R.id.vp_player)).contains("播放中\n" + server.baseUrl() + "files/seed/replay.mp4"));

        // The comment button of lesson 5 opens the comment page, titled 课堂点评 and holding the
        // comment HTML.
        tap(rv, "第5课 Colors", R.id.tv_item_evaluate);
        WebViewNoUrlActivity comment = next(WebViewNoUrlActivity.class);
        WebView web = comment.findViewById(R.id.wv_news_detail);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(texts(comment.getWindow().getDecorView()).contains("课堂点评"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("课堂专注度"));

        // The comment button on a check-in row opens the same web screen with that row's own text.
        tap(rv, "打卡：画出你最喜欢的动物", R.id.tv_item_evaluate);
        WebView checkIn = next(WebViewNoUrlActivity.class).findViewById(R.id.wv_news_detail);
        waitFor(() -> shadowOf(checkIn).getLastLoadDataWithBaseURL().data.contains("本周打卡 3 次，表现优秀，继续加油！"));
    }

    @Test
    public void homeworkOpensByTypeAndStatus() {
        ClassRecordNewActivity records = records();
        RecyclerView rv = records.findViewById(R.id.rv);
        // Rows and screens are matched by index. The lesson at index 0 passes its homework under
        // the extra id, and the two check-in rows pass theirs under stuAndRoomId.
        String[][] rows = {{"第4课 Numbers", "96"}, {"打卡：每日英语晨读", "301"}, {"打卡：画出你最喜欢的动物", "302"}};
        Class<?>[] screens = {ClassHomeWorkActivity.class, HomeworkConfirmActivity.class, WorkContentActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rv, rows[i][0], R.id.tv_item_status);
            Intent intent = shadowOf(records).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(rows[i][1], intent.getStringExtra(i == 0 ? "id" : "stuAndRoomId"));
        }
    }

    @Test
    public void whatIsNotThereYetIsSaid() {
        RecyclerView rv = records().findViewById(R.id.rv);
        // Lesson 4 has no replay yet, and lesson 3 has neither comment nor homework. Each case is
        // said by a toast or a dialog instead of opening a screen.
        tap(rv, "第4课 Numbers", R.id.fl_img);
        assertEquals("暂未生成回放", ShadowToast.getTextOfLatestToast());
        tap(rv, "第3课 Fruits", R.id.tv_item_evaluate);
        assertTrue(dialogText().contains("老师正在努力点评中，稍后再来查看哦~"));
        tap(rv, "第3课 Fruits", R.id.tv_item_status);
        assertTrue(dialogText().contains("老师正在发布作业中，请稍后再试哦~"));
    }

    @Test
    public void monthPickerFiltersTheRecords() {
        ClassRecordNewActivity records = records();
        RecyclerView rv = records.findViewById(R.id.rv);
        records.findViewById(R.id.iv_title_right).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // Moving the year back by one and pressing 确定 picks a month with no records, so the
        // adapter's empty view shows.
        year.setValue(year.getValue() - 1);
        // Clicks each touchable TextView in the dialog window that reads 确定.
        for (View v : picker.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        View empty = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getEmptyView();
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void olderRecordScreenWorksWhenStarted() {
        ClassRecordActivity older = start(ClassRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassRecordActivity.class));
        RecyclerView rv = older.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        // Its last row asks for the next page (here that request fails, which the toast shows).
        server.failNext("wxClock/getStudentLearningRecordList");
        tap(rv, "第3课 Fruits", R.id.fl_img);
        waitFor(() -> "Service Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // The older screen still opens replay from the image area, and the homework screen from
        // the status button, whose list then loads.
        tap(rv, "第5课 Colors", R.id.fl_img);
        assertEquals(BJYVideoReplayActivity.class.getName(), shadowOf(older).getNextStartedActivity().getComponent().getClassName());
        tap(rv, "第4课 Numbers", R.id.tv_item_status);
        RecyclerView items = next(ClassHomeWorkActivity.class).findViewById(R.id.rv);
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) items.getAdapter()).getData().size() > 0);
    }
}
