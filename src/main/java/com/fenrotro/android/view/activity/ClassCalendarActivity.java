/*
 * Shows a month calendar above a paged list of classes for the selected day, and lets the student
 * enter a class's live room from that list. Picking a day, pulling to refresh and every onResume
 * all go through onRefresh, which resets to page 1; reaching the end of the list asks for the next
 * page. getClassList builds a one-day request from mYear, mMonth and mDay, and its callback either
 * replaces the rows or appends to them. Tapping the status badge of an open class goes through
 * enterMyRoom, which opens either a test screen or the room itself, depending on the stored test
 * date.
 */
package com.fenrotro.android.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.ClassListBean;
import com.fenrotro.android.bean.requestBean.ClassListRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.NSConfirmDialog;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.adapter.ClassListAdapter;
import com.fenrotro.android.widgets.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.xdy.libclass.XdyClassEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for day selection, year changes, pull-to-refresh and load-more, so all
 * four callbacks share the paging fields below.
 */
public class ClassCalendarActivity extends BaseActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_calender_date)
    TextView tv_date;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    /**
     * The three fields hold the selected day as the calendar reports it. They feed both the
     * request date and the summary label, used as-is with no offset.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Page that getClassList asks for next. A value of 1 means a fresh load that replaces the
     * list, and larger values append to it.
     */
    private int pageNum = 1;
    private ClassListAdapter listAdapter;
    /**
     * Rows shown by the adapter. Each page-1 load swaps in the response list, so positions from
     * click callbacks index the latest data.
     */
    private List<ClassListBean.Rows> myList = new ArrayList<>();
    /**
     * Created on first use by showMyDialog and reused after that.
     */
    private NSConfirmDialog myDialog;

    @Override
    public int onLayout() {
        return R.layout.activity_class_calendar;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {
                // The title's right button first expands a collapsed calendar. Once the calendar
                // is expanded, pressing it opens the year picker and puts only the year in the
                // header.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                } else {
                    mCalendarView.showYearSelectLayout(mYear);
                    tv_date.setText(String.valueOf(mYear));
                }
            }
        });
        //初始化系统时间
        tv_date.setText(mCalendarView.getCurYear() + "年" +
                mCalendarView.getCurMonth() + "月");
        // Seed the selected day with today, so the first refresh asks for today's classes before
        // any tap.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);

        //recyclerview
        rvList.setLayoutManager(new GridLayoutManager(this, 1));
        listAdapter = new ClassListAdapter(this, myList);
        rvList.setAdapter(listAdapter);
        // The adapter is bound before the empty view is set. The empty view is then hidden so it
        // stays out of sight until the first page-1 response decides whether it is needed.
        listAdapter.bindToRecyclerView(rvList);
        bindEmptyView();
        listAdapter.getEmptyView().setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setColorSchemeResources(R.color.main_color);
        // Scrolling to the end of the list triggers onLoadMoreRequested.
        listAdapter.setOnLoadMoreListener(this, rvList);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_status:
                        // Only a row whose classRoomStatus is "1" reacts to a badge tap; other
                        // statuses ignore it.
                        if (myList.get(position).classRoomStatus.equals("1")) {
                            //进入直播间
                            enterMyRoom(position);
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_before, R.id.iv_next})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_before://前一个月
                mCalendarView.scrollToPre(true);
                break;
            case R.id.iv_next://下一个月
                mCalendarView.scrollToNext(true);
                break;
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Store the chosen day, show its year and month in the header, then reload page 1, so the
        // list matches the highlighted day.
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --  " + isClick + "  --   " + calendar.getScheme());
        tv_date.setText(calendar.getYear() + "年" +
                calendar.getMonth() + "月");
        onRefresh();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onYearChange(int year) {
        LogUtils.e("====onYearChange==>" + year);
        // While the year picker is open the header shows only the year. It goes back to year and
        // month when a day is selected.
        tv_date.setText(String.valueOf(year));
    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Builds a marked day from the given color and text, then adds one blank scheme and two
        // colored, labelled schemes to the same day.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    //获取课程列表
    public void getClassList() {

        ClassListRequest request = new ClassListRequest();
        // Zero-pad month and day to two digits. For example, month 3 and day 7 become "03" and
        // "07", while 11 stays "11", which keeps the request date in yyyy-MM-dd form.
        String month = mMonth + "";
        String day = mDay + "";
        if (mMonth < 10) {
            month = "0" + mMonth;
        }
        if (mDay < 10) {
            day = "0" + mDay;
        }
        // Start and end are the same string, so the query covers exactly one day.
        request.endDate = request.startDate = mYear + "-" + month + "-" + day;
        request.pageNum = pageNum + "";
        // Pages hold up to 10 rows. The end of the list is signalled only when a later page comes
        // back empty.
        request.pageSize = "10";
        // Only a fresh load shows the pull-refresh spinner; later pages rely on the adapter's
        // load-more footer.
        if (pageNum == 1) {
            smartRefreshLayout.setRefreshing(true);
        }
        addSubscribe(RetrofitServiceManager.getInstance().api().getClassList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ClassListBean>(this) {
                    @Override
                    protected void onSuccess(ClassListBean bean) {
                        // Page 1 replaces everything. When rows exist, the summary bar shows the
                        // date and counts; when none come back, the bar is hidden and the empty
                        // view is shown.
                        if (pageNum == 1) {
                            myList.clear();
                            smartRefreshLayout.setRefreshing(false);
                            myList = bean.list;
                            listAdapter.setNewData(myList);
                            if (myList.size() == 0) {
                                rlDate.setVisibility(View.GONE);
                                listAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            } else {
                                rlDate.setVisibility(View.VISIBLE);
                                tvSelectDate.setText(mYear + "年" + mMonth + "月" + mDay + "日");
                                // The counts come from the response. For example, totalRecord 8
                                // and classCount 3 read as 8 lessons with "3/8" learned.
                                tvTips.setText("您有" + bean.totalRecord + "节课，已学" + bean.classCount + "/" + bean.totalRecord);
                                listAdapter.getEmptyView().setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages append their rows. An empty page calls loadMoreEnd,
                            // which marks the end of the list.
                            if (bean.list.size() > 0) {
                                listAdapter.addData(bean.list);
                                listAdapter.loadMoreComplete();
                            } else {
                                listAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        smartRefreshLayout.setRefreshing(false);
                        // Undo the increment made by onLoadMoreRequested, so a retry asks for the
                        // same page. For example, a failed page 3 leaves pageNum at 2, and the
                        // next load-more asks for 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                            listAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Hides the shared loading indicator once the request is over.
                        AppLoader.stopLoading();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Every refresh path goes back to page 1, which makes the success callback replace the
        // list rather than append.
        pageNum = 1;
        getClassList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advance the page before requesting it; onError steps back if this page fails.
        pageNum++;
        getClassList();
    }

    public void bindEmptyView() {
        // init hides this layout, and the page-1 callback shows it when no rows arrive.
        listAdapter.setEmptyView(R.layout.empty_class);
    }

    private void enterChannelRoom(String studentCode, String passName, String studentZBUrl) {
        // The name shown in the room is read from stored preferences.
        String studentName = SpUtil.getInstance().getString("studentName");
        // Only the passName values "baijiayun" and "xuedianyun" lead anywhere; any other value
        // does nothing. The first joins with the student code, the second with the live URL.
        if (passName.equals("baijiayun")) {
            InteractiveClassUI.enterRoom(ClassCalendarActivity.this, studentCode, studentName,
                    new InteractiveClassUI.InteractiveClassEnterRoomListener() {

                        @Override
                        public void onError(String s) {
                            LogUtils.e("==s" + s);
                        }
                    });
        } else if (passName.equals("xuedianyun")) {
            XdyClassEngine.getInstance().joinClass(ClassCalendarActivity.this, XdyMyClassActivity.class, studentZBUrl);
        }
    }

    private void showMyDialog(String msg) {
        if (null == myDialog) {
            myDialog = new NSConfirmDialog(this);
        }
        // Mode, button text, message and listener are set again on every call, because the same
        // dialog instance is reused with a new message.
        myDialog.setMode(0);
        myDialog.setPostiveBtnText("确定");
        myDialog.setMessage(msg);
        myDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button only closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    myDialog.cancel();
                }
            }
        });
        myDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload page 1 each time the screen comes back to the foreground, including on return
        // from a room or the test screen.
        onRefresh();
    }

    private void enterMyRoom(int position) {
        // The checks run in order. A missing platform type shows a toast, a blank studentCode
        // shows the contact dialog, and only after both pass does a room or the test screen open.
        if (myList.get(position).passName == null) {
            ToastUtils.show("无法判断直播平台类型");
            return;
        }
        if (TextUtils.isEmpty(myList.get(position).studentCode)) {
            showMyDialog("进入失败，请联系班主任");
            return;
        }
        // A missing live URL becomes an empty string before it is passed on.
        String studentZBUrl = "";
        if (!TextUtils.isEmpty(myList.get(position).studentZBUrl)) {
            studentZBUrl = myList.get(position).studentZBUrl;
        }
        // If the stored test date equals today's date formatted as yyyy-MM-dd, the room opens
        // directly. Otherwise TestBeginActivity opens first. For "baijiayun" it gets jumpTag 2 and
        // the student code; for "xuedianyun" it gets jumpTag 4 and the live URL, sent under the
        // studentCode key.
        if (SpUtil.getInstance().getTestDate().equals(NSUtils.getDateToString("yyyy-MM-dd"))) {
            enterChannelRoom(myList.get(position).studentCode, myList.get(position).passName, studentZBUrl);
        } else {
            if (myList.get(position).passName.equals("baijiayun")) {
                startActivity(new Intent(this, TestBeginActivity.class)
                        .putExtra("jumpTag", 2)
                        .putExtra("studentCode", myList.get(position).studentCode));
            } else if (myList.get(position).passName.equals("xuedianyun")) {
                startActivity(new Intent(this, TestBeginActivity.class)
                        .putExtra("jumpTag", 4)
                        .putExtra("studentCode", studentZBUrl));
            }
        }
    }

}
