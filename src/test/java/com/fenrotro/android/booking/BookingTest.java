/*
 * Books class slots on the booking tab (SecondTabFragment in MainActivity) and cancels bookings on
 * OrderRecordActivity, as the student logged in before each test, checking the screens against
 * what the API returns for the same dates. The first group of helpers calls the API directly to
 * read a day's grid, find free times, book a slot or read the class hours left; the second group
 * finds views and adapter data on the screens. The grid loads asynchronously, so openBookingTab
 * registers an adapter observer that counts whole refills in answers, and answered and refilled
 * wait for that counter to rise after an action. main must be set, by openBookingTab or by a test,
 * before tab, list or slots are used.
 */
package com.fenrotro.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotro.android.AppTest;
import com.fenrotro.android.R;
import com.fenrotro.android.bean.OrderRecordBean;
import com.fenrotro.android.bean.SecondTabClassBean;
import com.fenrotro.android.bean.SecondTabDateBean;
import com.fenrotro.android.bean.requestBean.SecondTabClassRequest;
import com.fenrotro.android.bean.requestBean.SecondTabSubmitClassRequest;
import com.fenrotro.android.network.ApiService;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.MainActivity;
import com.fenrotro.android.view.activity.OrderRecordActivity;
import com.fenrotro.android.view.adapter.ClassAdapter;
import com.fenrotro.android.view.dialog.AppLoading;
import com.fenrotro.android.view.dialog.AppointmentClassDialog;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.view.dialog.SecondTabDialog;
import com.fenrotro.android.view.fragment.FifthTabFragment;
import com.fenrotro.android.view.fragment.SecondTabFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking class slots on the booking tab and cancelling them in my bookings, as the
 * seeded booking student (6 class hours, 1 free cancellation) against the stand-in server.
 */
public class BookingTest extends AppTest {

    /**
     * The same API client the app uses, so direct calls carry the token that login stored.
     */
    private final ApiService api = RetrofitServiceManager.getInstance().api();
    private MainActivity main;
    /** Grid answers the booking tab has shown (each one refills the whole grid). */
    private int answers;

    @Before
    public void login() throws Exception {
        // Runs before every test, so every direct API call and every screen acts as this seeded
        // student.
        logIn("13800138001", "123456");
        SpUtil.getInstance().setShowSecretDialog(true);
    }

    // ---- server side, as the app calls it

    private SecondTabClassBean grid(LocalDate date) {
        SecondTabClassRequest request = new SecondTabClassRequest();
        // LocalDate.toString gives the ISO form yyyy-MM-dd that the request's date field takes.
        request.currDate = date.toString();
        return api.getClasses(request).blockingFirst().data;
    }

    /** Bookable times of a day within [from, to]. */
    private List<String> free(LocalDate date, LocalDateTime from, LocalDateTime to) {
        List<String> out = new ArrayList<>();
        for (SecondTabClassBean.DateList slot : grid(date).dateList) {
            LocalDateTime at = LocalDateTime.of(date, LocalTime.parse(slot.timeStr));
            // Both bounds are exclusive; with from set to now, slots earlier today drop out, and a
            // slot exactly at from or to is left out too.
            if (slot.subType == 1 && at.isAfter(from) && at.isBefore(to)) {
                out.add(slot.timeStr);
            }
        }
        return out;
    }

    private String book(LocalDate date, String time) {
        SecondTabSubmitClassRequest request = new SecondTabSubmitClassRequest();
        // A JSON array holding one date with one time inside, for example datestr with a date and
        // times with the single timestr "19:00".
        request.jsonreq = "[{\"datestr\":\"" + date + "\",\"times\":[{\"timestr\":\"" + time + "\"}]}]";
        // Returns the answer's code: "1" when booked and "0" when refused, as the tests expect.
        return api.submitClasses(request).blockingFirst().code;
    }

    private int hoursLeft() {
        return api.getStudentInfo().blockingFirst().data.comClassTimeNum;
    }

    // ---- screens

    private View tab(Class<? extends Fragment> type) {
        // Searches only fragments already added to main; a tab that has not been created fails
        // with its class name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private RecyclerView list(int id) {
        return tab(SecondTabFragment.class).findViewById(id);
    }

    private List<SecondTabClassBean.DateList> slots() {
        // The adapter's own list, the same objects the screen draws, so selection changes made by
        // taps show up here.
        return ((ClassAdapter) list(R.id.rv_class).getAdapter()).getData();
    }

    /** Runs the action and waits until the grid has been refilled from that many answers. */
    private void answered(int count, Runnable action) {
        // The target is fixed before the action runs, so refills that happen during the action
        // still count; waitFor fails after its 10-second limit.
        int expected = answers + count;
        action.run();
        waitFor(() -> answers >= expected);
    }

    private void refilled(Runnable action) {
        answered(1, action);
    }

    /** A tap, then the looper runs (ButterKnife drops a second click within one looper turn). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static View row(RecyclerView rv, int position) {
        // Idling first lets pending layout bind the rows; a position that is still not laid out
        // gives a null holder and a NullPointerException.
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the main screen and its booking tab, which loads the first date's grid while off
     * screen and again on showing (menu visibility and resume).
     */
    private void openBookingTab() {
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The grid's first load from the off-screen tab must finish before the observer is added,
        // so the count starts after it.
        waitFor(() -> !slots().isEmpty());
        // onChanged only receives whole-set changes; refills announced as item-range changes would
        // not be counted.
        list(R.id.rv_class).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers++;
            }
        });
        // Waits for both loads that showing the tab brings, so later counts start from a settled
        // grid.
        answered(2, () -> click(main.findViewById(R.id.tv_main_book)));
    }

    private void pickDate(int position) {
        // Date rows start at today in position 0, so position n is n days ahead, as the tests pair
        // pickDate(1) with tomorrow.
        refilled(() -> click(row(list(R.id.rv_date), position)));
    }

    private static int cell(List<SecondTabClassBean.DateList> grid, String time) {
        for (int i = 0; i < grid.size(); i++) {
            if (grid.get(i).timeStr.equals(time)) {
                return i;
            }
        }
        throw new AssertionError(time);
    }

    private String cellText(int position) {
        // The cell's label: 点击预约 when free, 已选 when picked, 预约成功 when booked.
        return ((TextView) row(list(R.id.rv_class), position).findViewById(R.id.tv_desc)).getText().toString();
    }

    private List<Integer> cells(int subType, boolean selected) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < slots().size(); i++) {
            // slots() is read again on each call, so the result reflects the current data even
            // after a refill.
            if (slots().get(i).subType == subType && slots().get(i).isSelect == selected) {
                out.add(i);
            }
        }
        return out;
    }

    private void tapCell(int position) {
        click(row(list(R.id.rv_class), position));
    }

    /**
     * Compares grids by subType alone, because selection flags and labels differ between the
     * server's data and the screen's.
     */
    private List<Integer> states(List<SecondTabClassBean.DateList> grid) {
        List<Integer> out = new ArrayList<>();
        for (SecondTabClassBean.DateList slot : grid) {
            out.add(slot.subType);
        }
        return out;
    }

    private String bar() {
        View bar = tab(SecondTabFragment.class).findViewById(R.id.ll_bottom);
        // An empty string stands for a hidden bar, the state with no picks.
        return bar.getVisibility() == View.VISIBLE ? ((TextView) bar.findViewById(R.id.tv_select)).getText().toString() : "";
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        T shown = null;
        // Keeps the last shown dialog of the type that is still showing, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                shown = type.cast(d);
            }
        }
        return shown;
    }

    private static String content(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
    }

    private static List<OrderRecordBean.Rows> bookings(Activity records) {
        RecyclerView rv = records.findViewById(R.id.rv_list);
        // Unchecked cast: the list adapter is taken to be a BaseQuickAdapter of booking rows.
        return ((BaseQuickAdapter<OrderRecordBean.Rows, ?>) rv.getAdapter()).getData();
    }

    private static int bookingRow(Activity records, String dateTime) {
        List<OrderRecordBean.Rows> rows = bookings(records);
        for (int i = 0; i < rows.size(); i++) {
            // Only rows whose courseSchStatus is "1" match; confirmCancel waits until the
            // cancelled booking stops matching and this returns -1.
            if ((rows.get(i).dateStr + " " + rows.get(i).timeStr).equals(dateTime) && "1".equals(rows.get(i).courseSchStatus)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps 取消预约 on the booking's row and returns the dialog it asks with. */
    private static ConfirmClassDialog cancel(Activity records, String dateTime) {
        View row = row(records.findViewById(R.id.rv_list), bookingRow(records, dateTime));
        // The row's button must offer cancelling before it is tapped.
        assertEquals("取消预约", ((TextView) row.findViewById(R.id.btn_item_class)).getText().toString());
        click(row.findViewById(R.id.btn_item_class));
        return dialog(ConfirmClassDialog.class);
    }

    private static void confirmCancel(Activity records, ConfirmClassDialog asked, String dateTime) {
        click(asked.findViewById(R.id.tv_confirm));
        waitFor(() -> bookingRow(records, dateTime) < 0);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- booking on the booking tab

    @Test
    public void bookSlotsFromTheBookingTab() {
        // The quota is read before the tab opens, as the server reports it with no picks yet.
        int quota = grid(LocalDate.now()).surplusNum;
        openBookingTab();
        SecondTabDateBean today = ((BaseQuickAdapter<SecondTabDateBean, ?>) list(R.id.rv_date).getAdapter()).getData().get(0);
        assertTrue(today.isSelect);
        // The screen's grid for today has the same states as the server's.
        assertEquals(states(grid(LocalDate.now()).dateList), states(slots()));

        click(tab(SecondTabFragment.class).findViewById(R.id.tv_desc));
        waitFor(() -> dialog(AppointmentClassDialog.class) != null);
        AppointmentClassDialog desc = dialog(AppointmentClassDialog.class);
        // The description WebView is filled through loadDataWithBaseURL, and its HTML holds the
        // heading.
        assertTrue(shadowOf((WebView) desc.findViewById(R.id.wv_work_content2)).getLastLoadDataWithBaseURL().data.contains("约课说明"));
        click(desc.findViewById(R.id.tv_confirm));

        pickDate(1);
        int pick = cells(1, false).get(0);
        String time = slots().get(pick).timeStr;
        tapCell(pick);
        // Asked again because the first pick is no longer unselected, so this taps the next free
        // slot.
        tapCell(cells(1, false).get(0));
        assertEquals("已选", cellText(pick));
        assertEquals("2节课", bar());
        click(tab(SecondTabFragment.class).findViewById(R.id.tv_confirm));
        ConfirmClassDialog ask = dialog(ConfirmClassDialog.class);
        assertEquals("是否确认预约", content(ask));
        // Confirming books both picks, and the grid is refilled once.
        refilled(() -> click(ask.findViewById(R.id.tv_confirm)));
        ConfirmClassDialog done = dialog(ConfirmClassDialog.class);
        assertEquals("恭喜你，预约成功", content(done));
        // The booked cell is found by its time, since the grid was refilled.
        assertEquals("预约成功", cellText(cell(slots(), time)));
        assertEquals("", bar());
        // New picks count against what the booking left of the quota.
        List<Integer> free = cells(1, false);
        // The booking used two hours, so quota - 2 more picks fit; with a quota of 6, four picks
        // succeed and the fifth is refused with 4 in the toast.
        for (int i = 0; i < quota - 2; i++) {
            tapCell(free.get(i));
            assertEquals("已选", cellText(free.get(i)));
        }
        tapCell(free.get(quota - 2));
        assertEquals("您最多还可以预约" + (quota - 2) + "节课", ShadowToast.getTextOfLatestToast());
        assertEquals("点击预约", cellText(free.get(quota - 2)));

        // The success dialog's button leads to my bookings, where the new slot appears.
        click(done.findViewById(R.id.tv_confirm));
        OrderRecordActivity records = next(OrderRecordActivity.class);
        String dateTime = LocalDate.now().plusDays(1) + " " + time;
        waitFor(() -> bookingRow(records, dateTime) >= 0);
    }

    @Test
    public void picksStopAtTheQuota() {
        int quota = grid(LocalDate.now()).surplusNum;
        openBookingTab();
        pickDate(2);
        List<Integer> free = cells(1, false);
        // Picks up to the quota are all accepted; the one after them is refused and stays free.
        for (int i = 0; i < quota; i++) {
            tapCell(free.get(i));
            assertEquals("已选", cellText(free.get(i)));
        }
        tapCell(free.get(quota));
        assertEquals("您最多还可以预约" + quota + "节课", ShadowToast.getTextOfLatestToast());
        assertEquals("点击预约", cellText(free.get(quota)));
        assertEquals(quota + "节课", bar());

        // Another date asks with all picks: the server has no hours left for more.
        pickDate(3);
        // Even another date refuses a new pick, because all remaining hours are already picked;
        // the bar keeps the earlier count.
        tapCell(cells(1, false).get(0));
        assertEquals("您的剩余课时已用完，无法继续预约", ShadowToast.getTextOfLatestToast());
        assertEquals(quota + "节课", bar());
    }

    @Test
    public void aFailedDateListStopsTheLoader() {
        // The tab alone: on the main screen the home tab's loads may close the shared loader too.
        server.failNext("student/getAppointmentDateInfo");
        // A bare host activity, so that only this fragment uses the loader.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, which starts its date-list request, and that
        // request fails as arranged.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SecondTabFragment.newInstance()).commitNow();
        // The failed call's status text is shown as a toast.
        waitFor(() -> "Service Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // No loading dialog is still showing once the failure has been handled.
        assertNull(dialog(AppLoading.class));
    }

    @Test
    public void bookedAndFullSlotsCannotBePicked() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The first time tomorrow that is free now; booked through the API before the tab opens.
        String time = free(tomorrow, LocalDateTime.now(), LocalDateTime.MAX).get(0);
        assertEquals("1", book(tomorrow, time));
        openBookingTab();
        pickDate(1);
        // Tapping a slot already booked is refused with a toast, and the cell keeps its booked
        // label.
        tapCell(cell(slots(), time));
        assertEquals("该时间您已预约成功，请选择其它时间再次进行预约", ShadowToast.getTextOfLatestToast());
        assertEquals("预约成功", cellText(cell(slots(), time)));
        // 19:00 tomorrow is fully booked in the seed.
        tapCell(cell(slots(), "19:00"));
        // A full slot is refused too, and nothing ends up picked.
        assertEquals("该时间不可预约，请选择其它时间进行预约。", ShadowToast.getTextOfLatestToast());
        assertEquals("", bar());
        // The server refuses the same slot again.
        assertEquals("0", book(tomorrow, time));
    }

    @Test
    public void picksAreRemovedAgainOneByOneOrAll() {
        openBookingTab();
        pickDate(2);
        // One pick on day 2, then one on day 3, gives two picks across two dates.
        tapCell(cells(1, false).get(0));
        pickDate(3);
        int pick = cells(1, false).get(0);
        tapCell(pick);
        assertEquals("2节课", bar());
        // Tapping a picked cell removes the pick and refills the grid once.
        refilled(() -> tapCell(pick));
        assertEquals("点击预约", cellText(pick));
        assertEquals("1节课", bar());
        // Picked again, so the dialog lists one pick for each date.
        tapCell(pick);

        click(tab(SecondTabFragment.class).findViewById(R.id.tv_select));
        SecondTabDialog picks = dialog(SecondTabDialog.class);
        RecyclerView rows = picks.findViewById(R.id.rv_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Removing the pick of the other date keeps this date's grid.
        refilled(() -> click(row(rows, 0).findViewById(R.id.iv_delete)));
        // Removing the other date's pick refills the grid, which still shows day 3 with this
        // date's pick intact.
        assertEquals(states(grid(LocalDate.now().plusDays(3)).dateList), states(slots()));
        assertEquals("已选", cellText(pick));
        assertEquals("1节课", ((TextView) picks.findViewById(R.id.tv_select)).getText().toString());
        assertEquals("1节课", bar());

        // Deleting all picks empties the dialog list and clears every selection in the grid.
        refilled(() -> click(picks.findViewById(R.id.tv_delete)));
        assertEquals(View.VISIBLE, picks.findViewById(R.id.tv_nothing).getVisibility());
        assertTrue(cells(1, true).isEmpty());
        assertEquals("", bar());
        click(picks.findViewById(R.id.tv_confirm));
        assertFalse(picks.isShowing());
        // Confirming with no picks closes the dialog and asks for a pick first.
        assertEquals("请先选择预约的课程", ShadowToast.getTextOfLatestToast());
    }

    // ---- cancelling in my bookings

    @Test
    public void cancelABookingFromMine() {
        LocalDate day = LocalDate.now().plusDays(3);
        String time = free(day, LocalDateTime.now(), LocalDateTime.MAX).get(0);
        assertEquals("1", book(day, time));
        // The quota is read after the booking, so cancelling should raise it by one.
        int quota = grid(day).surplusNum;
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.findViewById(R.id.tv_main_mine));
        click(tab(FifthTabFragment.class).findViewById(R.id.ll_mine_order));
        OrderRecordActivity records = next(OrderRecordActivity.class);
        String dateTime = day + " " + time;
        // The bookings list loads asynchronously; the wait ends when the booked row appears.
        waitFor(() -> bookingRow(records, dateTime) >= 0);

        ConfirmClassDialog asked = cancel(records, dateTime);
        assertEquals("是否确认取消", content(asked));
        confirmCancel(records, asked, dateTime);
        // After cancelling, the server reports the slot as bookable again.
        assertEquals(1, grid(day).dateList.get(cell(grid(day).dateList, time)).subType);
        assertEquals(quota + 1, grid(day).surplusNum);
    }

    @Test
    public void cancellingWithin24HoursUsesTheFreeCancellationThenClassHours() {
        LocalDateTime now = LocalDateTime.now();
        List<String> soon = new ArrayList<>();
        for (int d = 0; d < 2; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            // Free slots from 5 minutes to 23 hours ahead, over today and tomorrow, so both
            // bookings fall inside 24 hours of the start.
            for (String time : free(day, now.plusMinutes(5), now.plusHours(23))) {
                soon.add(day + " " + time);
            }
        }
        // Books the first two; subList throws if fewer than two such slots exist.
        for (String dateTime : soon.subList(0, 2)) {
            assertEquals("1", book(LocalDate.parse(dateTime.substring(0, 10)), dateTime.substring(11)));
        }
        // Class hours after both bookings, the baseline for the two cancellations.
        int hours = hoursLeft();
        OrderRecordActivity records = start(OrderRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderRecordActivity.class));
        // The list holds bookings in time order, so waiting for the second one covers both.
        waitFor(() -> bookingRow(records, soon.get(1)) >= 0);

        ConfirmClassDialog free = cancel(records, soon.get(0));
        assertEquals("开课前24小时内免费取消还有1次机会，是否确认取消", content(free));
        confirmCancel(records, free, soon.get(0));
        // The free cancellation leaves the class hours unchanged.
        assertEquals(hours, hoursLeft());

        ConfirmClassDialog charged = cancel(records, soon.get(1));
        assertTrue(content(charged).startsWith("开课前24小时内免费取消机会已用完，本次取消会扣除您的课时"));
        confirmCancel(records, charged, soon.get(1));
        // With the free cancellation used up, this one costs a class hour.
        assertEquals(hours - 1, hoursLeft());
    }
}
