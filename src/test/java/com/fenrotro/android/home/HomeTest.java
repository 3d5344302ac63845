/*
 * Drives the home tab, the course list, the course details and the single-course screens under
 * Robolectric, and checks them against what the server field returns. The private helpers do the
 * work. main() starts MainActivity and waits until the banner and both home shelves have data.
 * shelf() and page() dig the RecyclerView out of a pager page, and rows(), rowTitle() and tabs()
 * read the text that is shown. Navigation is checked through started(), which takes the next
 * intent off the application's queue, so a null from it means nothing further was launched.
 * Dialogs and toasts are read through ShadowDialog and ShadowToast.
 */
package com.fenrotro.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.fenrotro.android.AppTest;
import com.fenrotro.android.R;
import com.fenrotro.android.adapter.ContentPager2Adapter;
import com.fenrotro.android.adapter.ContentPagerAdapter;
import com.fenrotro.android.bean.ProgramChildBean;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.LoginActivity;
import com.fenrotro.android.view.activity.MainActivity;
import com.fenrotro.android.view.activity.ProgramDetailsActivity;
import com.fenrotro.android.view.activity.ProgramListActivity;
import com.fenrotro.android.view.activity.ProgramSingleActivity;
import com.fenrotro.android.view.activity.TodayClassActivity;
import com.fenrotro.android.view.activity.WebViewActivity;
import com.fenrotro.android.view.dialog.HomeNewDialog;
import com.fenrotro.android.view.fragment.ProgramDetailsFragment;
import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home tab and the course screens against the stand-in server: banner, shelves, trial-class
 * gift, course lists with the paid gate, course videos, and the single-course screen.
 */
public class HomeTest extends AppTest {

    /**
     * Runs before each test, ahead of any activity start, so every screen below starts with this
     * SpUtil flag already true.
     */
    @Before
    public void agreedToPrivacy() {
        SpUtil.getInstance().setShowSecretDialog(true);
    }

    /**
     * Runs idle() after the click so whatever the click posted to the main looper has run before
     * the caller asserts on it.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Callers get the activity only once the banner pager has at least one page and both the free
     * and paid shelves show at least one titled row, so they can read or tap any of them at once.
     */
    private static MainActivity main() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The banner view's first child is the ViewPager it pages with, reached here by position.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0 && rows(shelf(main, R.id.vp_free)).size() > 0
                && rows(shelf(main, R.id.vp_pay)).size() > 0);
        return main;
    }

    /** The trial-class gift dialog, if showing (the update check at start may show its own). */
    private static HomeNewDialog gift() {
        // Scans every dialog shown so far rather than only the latest, and returns only a
        // HomeNewDialog still showing. A null means none is up, which the gift test uses to prove
        // that a second start shows no gift.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HomeNewDialog && dialog.isShowing()) {
                return (HomeNewDialog) dialog;
            }
        }
        return null;
    }

    private static void logIn() {
        // The fixed account used by the logged-in tests in this class.
        logIn("13800138000", "123456");
    }

    /** The list of the current page of a home shelf (ViewPager2 over ProgramPayFragments). */
    private static RecyclerView shelf(Activity main, int pagerId) {
        ViewPager2 pager = main.findViewById(pagerId);
        // Returns null while the pager has no adapter or the page has no view yet; rows() turns
        // that into an empty list, so wait conditions can call this before data arrives.
        if (pager.getAdapter() == null) {
            return null;
        }
        // Takes the view of the fragment that createFragment returns for the current item. That
        // view is non-null only if it is the fragment already added for that position, otherwise
        // the method returns null.
        View page = ((ContentPagerAdapter) pager.getAdapter()).createFragment(pager.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.rv_list);
    }

    /** The list on a tab of a ViewPager over ContentPager2Adapter. */
    private static RecyclerView page(ViewPager pager, int position) {
        // Same null rule as shelf(): a tab whose fragment has no view yet gives null, which rows()
        // reads as empty.
        View page = ((ContentPager2Adapter) pager.getAdapter()).getItem(position).getView();
        return page == null ? null : page.findViewById(R.id.rv_list);
    }

    /** The first text of each bound row of a list, in adapter order. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Keeps only rows that are bound and carry tv_item_title, so rows not laid out are
        // skipped. For example, 13 adapter items with 10 laid out give 10 titles, and a null list
        // gives an empty result.
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && row.itemView.findViewById(R.id.tv_item_title) != null) {
                out.add(((TextView) row.itemView.findViewById(R.id.tv_item_title)).getText().toString());
            }
        }
        return out;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Scrolling and idling first make the row lay out and get a view holder; without this, a
        // row off screen has no holder and the click throws.
        list.scrollToPosition(position);
        idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static List<String> tabs(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(tabs.getTabAt(i).getText().toString());
        }
        return out;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String webData(Activity activity) {
        // The HTML last passed to loadDataWithBaseURL on the detail WebView; course intros are
        // checked by substring of it.
        return shadowOf((WebView) activity.findViewById(R.id.wv_news_detail)).getLastLoadDataWithBaseURL().data;
    }

    /** Taps a banner page. The banner's pager adds page 0 first, then page 1. */
    private static void tapBanner(Activity main, int position) {
        // The child index is used as the page position, which holds only because of the order of
        // adding described above.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        click(pager.getChildAt(position));
    }

    private static Dialog loginPrompt() {
        // Asserts that the latest dialog is up and carries the not-logged-in text, and returns it
        // so the caller can dismiss it or press confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您尚未登录，请先登录", text(dialog, R.id.tv_content));
        return dialog;
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Scrolls first so the row binds, and binding the last row is what asks for the next page.
        // Returns null when the holder or its title is missing, so it can sit inside a wait
        // condition without throwing.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        TextView title = row == null ? null : row.itemView.findViewById(R.id.tv_item_title);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Waits for page 1 to start with first, then pages through the catalog (a page loads when its
     * last row binds) until it holds 13 rows; the empty page that follows then ends it. Returns
     * the rows.
     */
    private static List<String> catalog(Activity details, String first) throws InterruptedException {
        RecyclerView list = details.findViewById(R.id.rv_list);
        waitFor(() -> first.equals(rowTitle(list, 0)));
        // Binding the last row asks for page 2, so this waits until that load has brought the list
        // to 13 rows.
        waitFor(() -> rowTitle(list, list.getAdapter().getItemCount() - 1) != null && list.getAdapter().getItemCount() == 13);
        // Keeps re-binding row 12, the last of 13, for about a second (50 rounds of 20 ms) so the
        // request it triggers has time to come back. The callers' equality checks then need the
        // list to still hold exactly 13 rows.
        for (int i = 0; i < 50; i++) {
            rowTitle(list, 12);
            Thread.sleep(20);
        }
        List<String> all = new ArrayList<>();
        // Reads each position through rowTitle, scrolling to each one, because rows() would skip
        // any row not laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            all.add(rowTitle(list, i));
        }
        return all;
    }

    @Test
    public void guestBrowsesBannerAndShelves() {
        MainActivity main = main();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(List.of("英语启蒙...", "自然拼读"), tabs(main.findViewById(R.id.tl_free)));
        assertEquals(List.of("外教口语...", "思维训练..."), tabs(main.findViewById(R.id.tl_not_free)));
        // Shelf tabs and rows appear without login.
        assertEquals(List.of("Peppa Pig 绘本精读", "Brown Bear 经典儿歌"), rows(shelf(main, R.id.vp_free)));

        // As a guest, banner page 0 opens the web screen with a seeded page URL.
        tapBanner(main, 0);
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/seed/spring.html", web.getStringExtra("url"));

        // A paid-shelf row that has not been bought only shows a toast; the null from started()
        // proves no screen was opened.
        tapRow(shelf(main, R.id.vp_pay), 0);
        assertEquals("您尚未购买此课程", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void loginGatesBannerLinkAndClassButtons() {
        MainActivity main = main();
        // Both class buttons show the login prompt while logged out. Dismissing each one keeps the
        // next prompt the latest dialog.
        for (int id : new int[]{R.id.tv_class, R.id.tv_calender}) {
            click(main.findViewById(id));
            loginPrompt().dismiss();
        }
        // Banner page 1 is gated: confirming the prompt starts LoginActivity.
        tapBanner(main, 1);
        click(loginPrompt().findViewById(R.id.tv_confirm));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        logIn();
        tapBanner(main, 1);
        // After login, the same banner page carries the stored token in its URL, and the class
        // button opens TodayClassActivity.
        assertEquals(server.baseUrl() + "files/seed/invite.html?token=" + SpUtil.getInstance().getToken(), started().getStringExtra("url"));
        click(main.findViewById(R.id.tv_class));
        assertEquals(TodayClassActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void trialClassGiftIsClaimedOnce() {
        logIn();
        main();
        // The gift dialog is only offered once logged in, so this waits for it to appear after
        // home loads.
        waitFor(() -> gift() != null);
        HomeNewDialog gift = gift();
        assertTrue(text(gift, R.id.tv_content).endsWith("VIP送您1节体验课"));
        click(gift.findViewById(R.id.tv_confirm));
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the claim, the API, read with a blocking call, reports studentType 3.
        assertEquals(3, RetrofitServiceManager.getInstance().api().getStudentInfo().blockingFirst().data.studentType);

        // Clearing studentName lets the wait below detect that student info was fetched again on
        // this second start, before checking that no gift dialog reappears.
        SpUtil.getInstance().setString("studentName", "");
        main();
        waitFor(() -> !SpUtil.getInstance().getString("studentName").isEmpty());
        assertNull(gift());
    }

    @Test
    public void freeCourseListOpensACourse() {
        click(main().findViewById(R.id.tv_free));
        ProgramListActivity list = next(ProgramListActivity.class);
        ViewPager pager = list.findViewById(R.id.vp_free);
        // Waits until tab 1 shows both courses, then tapping the second starts an activity with id
        // 1202.
        waitFor(() -> rows(page(pager, 1)).size() == 2);
        assertEquals("公开课程", text(list, R.id.tv_title_name));
        assertEquals(List.of("英语启蒙...", "自然拼读"), tabs(list.findViewById(R.id.tl_free)));
        assertEquals(List.of("字母发音 A-M", "字母发音 N-Z"), rows(page(pager, 1)));
        tapRow(page(pager, 1), 1);
        assertEquals("1202", started().getStringExtra("id"));
    }

    @Test
    public void paidCourseOpensOnlyWhenBought() {
        // With only 2102 marked paid, row 0 is labelled 付费 and blocked with a toast, while row 1
        // is labelled 已购买 and opens the details screen.
        server.markPaid("2102");
        click(main().findViewById(R.id.tv_not_free));
        ProgramListActivity list = next(ProgramListActivity.class);
        ViewPager pager = list.findViewById(R.id.vp_free);
        waitFor(() -> rows(page(pager, 0)).size() == 2);
        assertEquals("精品课程", text(list, R.id.tv_title_name));
        RecyclerView courses = page(pager, 0);
        assertEquals("付费", ((TextView) courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_mark)).getText().toString());
        tapRow(courses, 0);
        assertEquals("您尚未购买此课程", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        assertEquals("已购买", ((TextView) courses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_mark)).getText().toString());
        tapRow(courses, 1);
        ProgramDetailsActivity details = next(ProgramDetailsActivity.class);
        waitFor(() -> "My Birthday 我的生...".equals(text(details, R.id.tv_title_name)));

        // A course bought while the other tab's view was let go (as a pager does) shows as bought
        // when that view is made again.
        Fragment tab = ((ContentPager2Adapter) pager.getAdapter()).getItem(1);
        waitFor(() -> rows(page(pager, 1)).size() == 1);
        // commitNow makes the detach and attach take effect at once. Course 2201 is marked paid in
        // between, so 已购买 can only come from what the rebuilt view gets after the mark.
        list.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        server.markPaid("2201");
        list.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        waitFor(() -> "已购买".equals(((TextView) page(pager, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_mark)).getText().toString()));
    }

    @Test
    public void courseVideosPlayAndAskBeforeLeaving() {
        // An accelerometer is registered first so the player's rotation helpers have a sensor; the
        // listener count below depends on it.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        tapRow(shelf(main(), R.id.vp_free), 0);
        ProgramDetailsActivity details = next(ProgramDetailsActivity.class);
        waitFor(() -> "Muddy Puddles 泥...".equals(text(details, R.id.tv_title_name)));
        assertTrue(webData(details).contains("<p>学习 jump, muddy, puddle。</p>"));
        StandardGSYVideoPlayer player = details.findViewById(R.id.vp_player);
        click(player.getStartButton());
        assertTrue(player.isInPlayingState());

        // Picking another catalog row swaps the title and intro and stops the video that was
        // playing.
        tapRow(details.findViewById(R.id.rv_list), 1);
        assertEquals("Mr Dinosaur Is ...", text(details, R.id.tv_title_name));
        assertTrue(webData(details).contains("<p>学习 lost, find, bedtime。</p>"));
        assertFalse(player.isInPlayingState());
        // Only the playing video's rotation helper follows the sensor.
        click(player.getStartButton());
        // A count of 1 means that, of the two videos started on this screen, only one still has a
        // sensor listener.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // The details tab shows its panel and hides the sort button.
        click(details.findViewById(R.id.tv_details));
        assertEquals(View.VISIBLE, details.findViewById(R.id.fl_details).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.iv_sort).getVisibility());

        // Back asks for confirmation; tv_cancel in this dialog is the button that finishes the
        // activity.
        click(details.findViewById(R.id.tv_title_back));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", text(exit, R.id.tv_content));
        click(exit.findViewById(R.id.tv_cancel));
        assertTrue(details.isFinishing());
    }

    @Test
    public void catalogSortTogglesAndPagesToItsEnd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsActivity.class).putExtra("id", "1202");
        // Course 1202 is opened directly, without going through home.
        ProgramDetailsActivity details = start(ProgramDetailsActivity.class, intent);
        // Page 2 comes in while the list sits at row 9: a fling to the end then shows its rows.
        RecyclerView list = details.findViewById(R.id.rv_list);
        waitFor(() -> "Ww".equals(rowTitle(list, 9)) && list.getAdapter().getItemCount() == 13);
        // A scroll far past the end lays out the last rows, whose last title must then be Zz.
        list.scrollBy(0, 100_000);
        idle();
        List<String> shown = rows(list);
        assertEquals("Zz", shown.get(shown.size() - 1));
        List<String> up = catalog(details, "Nn");
        assertEquals(List.of("Nn", "Oo", "Pp", "Qq", "Rr", "Ss", "Tt", "Uu", "Vv", "Ww", "Xx", "Yy", "Zz"), up);

        // The sort button reloads the catalog starting from Zz in reverse order, while the title
        // stays on Nn, the course that was shown first.
        click(details.findViewById(R.id.iv_sort));
        List<String> down = new ArrayList<>(up);
        Collections.reverse(down);
        assertEquals(down, catalog(details, "Zz"));
        assertEquals("Nn", text(details, R.id.tv_title_name));
        // A second tap brings back the ascending order.
        click(details.findViewById(R.id.iv_sort));
        assertEquals(up, catalog(details, "Nn"));
    }

    private static boolean spinning(Fragment page) {
        // getView() must be non-null, so this is only called on pages already created.
        return ((SwipeRefreshLayout) page.getView().findViewById(R.id.refresh)).isRefreshing();
    }

    @Test
    public void courseListsStopSpinningAndRetryWhenALoadFails() {
        // A course list tab whose first page fails stops its spinner.
        server.failNext("programa/app/pay/subjectlist");
        ProgramListActivity list = start(ProgramListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProgramListActivity.class).putExtra("jumpTag", 1));
        ViewPager pager = list.findViewById(R.id.vp_free);
        // Waits for the error toast and for the two courses to show across both tabs together;
        // after that, neither tab may still be spinning.
        waitFor(() -> "Service Unavailable".equals(ShadowToast.getTextOfLatestToast()) && rows(page(pager, 0)).size() + rows(page(pager, 1)).size() == 2);
        ContentPager2Adapter tabs = (ContentPager2Adapter) pager.getAdapter();
        assertFalse(spinning(tabs.getItem(0)) || spinning(tabs.getItem(1)));

        // The single-course catalog: a failed first page stops the spinner; a failed second page
        // is asked for again when the last row shows again.
        ProgramChildBean bean = new ProgramChildBean();
        bean.id = 1202;
        bean.subjectName = "字母发音 N-Z";
        // The toast count is taken before the start so the waits below spot new toasts by count
        // rather than by text.
        int toasts = ShadowToast.shownToastCount();
        server.failNext("subject/app/list");
        ProgramSingleActivity single = start(ProgramSingleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProgramSingleActivity.class).putExtra("bean", bean));
        ProgramDetailsFragment catalog = (ProgramDetailsFragment) ((ContentPager2Adapter) ((ViewPager) single.findViewById(R.id.vp_content)).getAdapter()).getItem(1);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(spinning(catalog));
        // onRefresh asks for page 1 again, and this time it loads.
        catalog.onRefresh();
        RecyclerView videos = catalog.getView().findViewById(R.id.rv_list);
        waitFor(() -> "Nn".equals(rowTitle(videos, 0)));
        // The next request, for page 2, fails. Row 9 being bound together with one more toast
        // means that failure has happened.
        server.failNext("subject/app/list");
        waitFor(() -> "Ww".equals(rowTitle(videos, 9)) && ShadowToast.shownToastCount() > toasts + 1);
        // Scrolling to the top and back to the end binds the last row again, which must request
        // page 2 once more and bring in Zz.
        videos.scrollBy(0, -100_000);
        videos.scrollBy(0, 100_000);
        waitFor(() -> "Zz".equals(rowTitle(videos, videos.getAdapter().getItemCount() - 1)));
    }

    @Test
    public void courseScreensComeBackWhenRecreated() {
        // Home shelves: the system rebuilds each shelf page with its courses.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        waitFor(() -> rows(shelf(home.get(), R.id.vp_free)).size() > 0);
        // recreate() builds a new activity, so views are looked up again from home.get(); views
        // captured before are from the destroyed one.
        home.recreate();
        waitFor(() -> rows(home.get().findViewById(R.id.vp_free).findViewById(R.id.rv_list)).equals(List.of("Peppa Pig 绘本精读", "Brown Bear 经典儿歌")));

        // Course list: each tab keeps its programme and still opens its courses.
        ActivityController<ProgramListActivity> lists = Robolectric.buildActivity(ProgramListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProgramListActivity.class).putExtra("jumpTag", 1)).setup();
        waitFor(() -> rows(page(lists.get().findViewById(R.id.vp_free), 1)).size() == 2);
        lists.recreate();
        // The rebuilt tabs are reached through the fragment manager; index 1 is the second tab's
        // restored fragment.
        RecyclerView courses = lists.get().getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_list);
        waitFor(() -> rows(courses).equals(List.of("字母发音 A-M", "字母发音 N-Z")));
        tapRow(courses, 1);
        assertEquals("1202", started().getStringExtra("id"));

        // Single course: intro and catalog come back.
        ProgramChildBean bean = new ProgramChildBean();
        bean.id = 1101;
        bean.subjectName = "Peppa Pig 绘本精读";
        bean.subjectDetail = "<p>10 分钟一集，边看边学。</p>";
        ActivityController<ProgramSingleActivity> single = Robolectric.buildActivity(ProgramSingleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProgramSingleActivity.class).putExtra("bean", bean)).setup();
        // Recreated straight after setup, so the intro and the 3-video catalog are checked only on
        // the restored fragments.
        single.recreate();
        List<Fragment> pages = single.get().getSupportFragmentManager().getFragments();
        assertTrue(shadowOf((WebView) pages.get(0).getView().findViewById(R.id.wv_news_detail)).getLastLoadDataWithBaseURL().data.contains(bean.subjectDetail));
        RecyclerView videos = pages.get(1).getView().findViewById(R.id.rv_list);
        waitFor(() -> rows(videos).size() == 3);
        tapRow(videos, 0);
        assertEquals("1101", started().getStringExtra("id"));
    }

    @Test
    public void singleCourseShowsIntroAndCatalog() {
        ProgramChildBean bean = new ProgramChildBean();
        bean.id = 1101;
        bean.subjectName = "Peppa Pig 绘本精读";
        bean.subjectDetail = "<p>10 分钟一集，边看边学。</p>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramSingleActivity.class).putExtra("bean", bean);
        ProgramSingleActivity single = start(ProgramSingleActivity.class, intent);
        assertEquals("Peppa Pig 绘本精读", text(single, R.id.tv_title_name));
        // The title comes from the bean, and the two tabs are the intro and the catalog.
        assertEquals(List.of("简介", "目录"), tabs(single.findViewById(R.id.tabs)));
        ViewPager pager = single.findViewById(R.id.vp_content);
        View intro = ((ContentPager2Adapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.wv_news_detail)).getLastLoadDataWithBaseURL().data.contains(bean.subjectDetail));

        ((TabLayout) single.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> rows(page(pager, 1)).size() > 0);
        assertEquals("Muddy Puddles 泥坑", rows(page(pager, 1)).get(0));
        tapRow(page(pager, 1), 0);
        assertEquals("1101", started().getStringExtra("id"));
    }
}
