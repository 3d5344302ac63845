/*
 * Lets the user pick a date from a horizontal list, see that date's time slots in a three-column
 * grid, collect slots across several dates and book them in one request. getDateInfo loads the
 * dates, selects the first one and calls getClassInfo. getClassInfo sends the current picks
 * grouped by date, receives the slots plus a remaining quota (surplusNum) and a message, re-marks
 * slots already picked and refills mClassList. mSelectList holds the picks for every date, and
 * lastChooseDatePosition indexes the shown date in mDateList; every refresh reads both. submit
 * sends the same grouping as a JSON string, then clears the picks and refreshes.
 */
package com.fenrotro.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.bean.SecondTabClassBean;
import com.fenrotro.android.bean.SecondTabDateBean;
import com.fenrotro.android.bean.requestBean.SecondTabClassRequest;
import com.fenrotro.android.bean.requestBean.SecondTabSubmitClassRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.network.RxSubcriber2;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.activity.OrderRecordActivity;
import com.fenrotro.android.view.adapter.ClassAdapter;
import com.fenrotro.android.view.adapter.DateAdapter;
import com.fenrotro.android.view.dialog.AppointmentClassDialog;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.view.dialog.SecondTabDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SecondTabFragment extends BaseFragment {


    @BindView(R.id.rv_date)
    RecyclerView rvDate;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    /**
     * Both adapters are created in init before any request starts, because the response handlers
     * call notify methods on them.
     */
    private DateAdapter mDateAdapter;
    private ClassAdapter mClassAdapter;
    /**
     * Replaced by the server's list when the dates load; lastChooseDatePosition indexes into it.
     */
    private List<SecondTabDateBean> mDateList = new ArrayList<>();
    /**
     * Slots for the shown date only. The fragment never reassigns this list; getClassInfo clears
     * and refills it and then calls notifyDataSetChanged on the adapter it was given to.
     */
    private List<SecondTabClassBean.DateList> mClassList = new ArrayList<>();
    /**
     * Picks across all dates. Each entry has its date and week stamped when picked, and this list
     * feeds both request bodies, the bottom-bar count and SecondTabDialog.
     */
    private List<SecondTabClassBean.DateList> mSelectList = new ArrayList<>();
    private SecondTabDialog dialog;
    /**
     * Stays -1 until the dates load. The guards in setMenuVisibility and onResume check it before
     * indexing mDateList.
     */
    private int lastChooseDatePosition = -1;
    /**
     * Copied from the chosen date and sent with the next getClassInfo request, so it must be set
     * before that call.
     */
    private int isCourseSchStatus = 0;
    /**
     * Taken from the latest slot response. Zero blocks every new pick, and a positive value caps
     * how many picks can be made since the last request.
     */
    private int surplusNum = 0;
    /**
     * Holds the string that RxSubcriber2 passes as its second onSuccess argument; it is shown when
     * the quota blocks a pick.
     */
    private String toastMsg = "";
    /**
     * Size of mSelectList when the last getClassInfo request was built. Picks made since then are
     * mSelectList.size() minus this value, and that count is compared with surplusNum.
     */
    private int lastSelectSize = 0;

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static SecondTabFragment newInstance() {
        Bundle args = new Bundle();
        SecondTabFragment fragment = new SecondTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int onLayout() {
        return R.layout.fragment_second_tab;
    }

    @Override
    protected void init() {
        LogUtils.e("======", "SecondTabFragment");
        initDateAdapter();
        initClassAdapter();
        getDateInfo();
    }

    private void initClassAdapter() {
        // Three slots per row.
        rvClass.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mClassAdapter = new ClassAdapter(mClassList);
        rvClass.setAdapter(mClassAdapter);
        // Toggles a slot in or out of mSelectList, with quota checks on adding; slots with other
        // subType values only show a message.
        mClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //subType 1表示可以选
                if (mClassList.get(position).subType == 1) {
                    // On deselect, the pick is found by matching date and timeStr rather than by
                    // object identity. After a refresh, the grid holds new response objects, and
                    // getClassInfo stamps date and timeStr onto them for this match.
                    if (mClassList.get(position).isSelect) {
                        mClassList.get(position).isSelect = false;
                        LogUtils.e("====" + mClassList.get(position).toString());
                        for (int i = 0; i < mSelectList.size(); i++) {
                            if (mSelectList.get(i).date.equals(mClassList.get(position).date)
                                    && mSelectList.get(i).timeStr.equals(mClassList.get(position).timeStr)) {
                                mSelectList.remove(i);
                                // The refresh after a removal also resets lastSelectSize, so the
                                // quota baseline follows the smaller list.
                                getClassInfo(mDateList.get(lastChooseDatePosition).date, mDateList.get(lastChooseDatePosition).week);
                                break;

                            }
                        }
                    } else {
                        // surplusNum is 0 before the first slot response and whenever the response
                        // reports none left.
                        if (surplusNum == 0) {
                            ToastUtils.show(toastMsg);
                            return;
                        }
                        // Example: lastSelectSize 2, surplusNum 1. With 2 picks, 0 < 1 allows a
                        // third pick; with 3 picks, 1 < 1 fails and the message is shown.
                        if ((mSelectList.size() - lastSelectSize) < surplusNum) {
                            mClassList.get(position).isSelect = true;
                            // The date and week are stamped here so the pick still knows its date
                            // after the user switches to another day.
                            mClassList.get(position).date = mDateList.get(lastChooseDatePosition).date;
                            mClassList.get(position).week = mDateList.get(lastChooseDatePosition).week;
                            mSelectList.add(mClassList.get(position));
                            LogUtils.e("====mClassList==>" + mClassList.get(position).toString());
                        }else{
                            ToastUtils.show(toastMsg);
                        }
                    }
                    // The slot is redrawn and the bottom bar updated even when the quota refused
                    // the pick.
                    mClassAdapter.notifyItemChanged(position);
                    updateBtnVisibility();
                } else if (mClassList.get(position).subType == 2) {
                    ToastUtils.show("该时间您已预约成功，请选择其它时间再次进行预约");
                } else {
                    ToastUtils.show("该时间不可预约，请选择其它时间进行预约。");
                }

            }
        });
    }

    /**
     * Sets up the horizontal date strip, where a tap moves the highlight and loads that date's
     * slots.
     */
    private void initDateAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvDate.setLayoutManager(mLinearLayoutManager);
        mDateAdapter = new DateAdapter(mDateList);
        rvDate.setAdapter(mDateAdapter);
        mDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the date already shown does nothing, so no request is sent.
                if (position == lastChooseDatePosition) {
                    return;
                } else {
                    // Read before getClassInfo, which sends this field with the request.
                    isCourseSchStatus = mDateList.get(position).isCourseSchStatus;
                    // Removes the old highlight first. This relies on a date already being chosen,
                    // which getDateInfo ensures when it loads a non-empty list.
                    mDateList.get(lastChooseDatePosition).isSelect = false;
                    mDateAdapter.notifyItemChanged(lastChooseDatePosition);
                    mDateList.get(position).isSelect = true;
                    mDateAdapter.notifyItemChanged(position);

                    List<SecondTabClassBean.DateList> mSelectCopyList = new ArrayList<>();
                    mSelectCopyList.addAll(mClassList);
                    // Updated before the request because the response handler uses
                    // mDateList.get(lastChooseDatePosition) to decide which slots are already
                    // picked.
                    lastChooseDatePosition = position;
                    getClassInfo(mDateList.get(position).date, mDateList.get(position).week);
                }
            }
        });
    }

    //日期
    private void getDateInfo() {
        // A failure, or an answer without dates, stops the loader here; otherwise getClassInfo's
        // onFinish stops it.
        AppLoader.showLoading(_mActivity);
        // Runs on the io scheduler, with callbacks delivered on the main thread, where the lists
        // and views are touched.
        addSubscribe(RetrofitServiceManager.getInstance().api().getDates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<List<SecondTabDateBean>>(_mActivity) {
                    @Override
                    protected void onSuccess(List<SecondTabDateBean> list) {
                        if (list != null) {
                            // Stores the server's list. Selecting the first date starts the slot
                            // request; an empty list leaves lastChooseDatePosition at -1.
                            mDateList = list;
                            if (mDateList.size() > 0) {
                                //默认选中第一个日期
                                mDateList.get(0).isSelect = true;
                                isCourseSchStatus = mDateList.get(0).isCourseSchStatus;
                                lastChooseDatePosition = 0;
                                //默认展示第一个日期的课程
                                getClassInfo(mDateList.get(0).date, mDateList.get(0).week);
                            }
                            // Hands the loaded list to the date adapter, including the first
                            // date's isSelect flag.
                            mDateAdapter.setNewData(mDateList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppLoader.stopLoading();
                    }

                    @Override
                    protected void onFinish() {
                        // When dates exist, the loader is left running for the slot request
                        // started in onSuccess.
                        if (mDateList.size() == 0) {
                            AppLoader.stopLoading();
                        }
                    }
                }));
    }

    //课程
    private void getClassInfo(String currDate, String week) {
        SecondTabClassRequest mClassRequest = new SecondTabClassRequest();
        mClassRequest.currDate = currDate;
        mClassRequest.isCourseSchStatus = isCourseSchStatus;
        // Reset at every request, so only picks made after it count against the surplusNum that
        // comes back.
        lastSelectSize = mSelectList.size();
        List<SecondTabClassRequest.Jsonreq> mJsonreqList = new ArrayList<>();
        // Groups picks by date. Example: (D1,9:00),(D2,10:00),(D1,11:00) gives
        // [{D1,[9:00,11:00]},{D2,[10:00]}]. Dates keep the order in which they first appear, and
        // times keep the order of the picks.
        for (int i = 0; i < mSelectList.size(); i++) {
            SecondTabClassRequest.Jsonreq jsonreq = new SecondTabClassRequest.Jsonreq();
            List<SecondTabClassRequest.Jsonreq.Times> timesList = new ArrayList<>();
            SecondTabClassRequest.Jsonreq.Times times = new SecondTabClassRequest.Jsonreq.Times();
            times.timestr = mSelectList.get(i).timeStr;
            // The first pick always starts a new entry; after that, a time joins the existing
            // entry whose datestr equals its date.
            if (mJsonreqList.size() > 0) {
                boolean dateflag = false;
                for (int j = 0; j < mJsonreqList.size(); j++) {
                    if (mJsonreqList.get(j).datestr.equals(mSelectList.get(i).date)) {
                        mJsonreqList.get(j).times.add(times);
                        dateflag = true;
                        break;
                    }

                }
                if (!dateflag) {
                    //不存在数据日期
                    jsonreq.datestr = mSelectList.get(i).date;
                    timesList.add(times);
                    jsonreq.times = timesList;
                    mJsonreqList.add(jsonreq);
                }
            } else {
                //不存在数据日期
                jsonreq.datestr = mSelectList.get(i).date;
                timesList.add(times);
                jsonreq.times = timesList;
                mJsonreqList.add(jsonreq);
            }
        }
        mClassRequest.dates = mJsonreqList;
        // The loader is shown again here; onFinish below stops it.
        AppLoader.showLoading(_mActivity);
        addSubscribe(RetrofitServiceManager.getInstance().api().getClasses(mClassRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber2<SecondTabClassBean>(_mActivity) {
                    @Override
                    protected void onSuccess(SecondTabClassBean tBaseBean, String code) {
                        LogUtils.e("=====tBaseBean==>" + code);
                        if (tBaseBean != null) {
                            if (tBaseBean.dateList != null) {
                                // The quota and message are updated only when the response carries
                                // a slot list.
                                surplusNum = tBaseBean.surplusNum;
                                toastMsg = code;
                                // Marks each returned slot whose timeStr matches a pick on the
                                // shown date. Copying date and week onto it lets a later deselect
                                // or submit treat it like the original pick. The work is slots
                                // times picks.
                                for (int i = 0; i < tBaseBean.dateList.size(); i++) {
                                    for (int j = 0; j < mSelectList.size(); j++) {
                                        if (mDateList.get(lastChooseDatePosition).date.equals(mSelectList.get(j).date)
                                                && mSelectList.get(j).timeStr.equals(tBaseBean.dateList.get(i).timeStr)){
                                                tBaseBean.dateList.get(i).isSelect = true;
                                                tBaseBean.dateList.get(i).week = mDateList.get(lastChooseDatePosition).week;
                                                tBaseBean.dateList.get(i).date = mDateList.get(lastChooseDatePosition).date;
                                        }
                                    }
                                }
                                // Cleared and refilled in place, then notifyDataSetChanged redraws
                                // the whole grid.
                                mClassList.clear();
                                mClassList.addAll(tBaseBean.dateList);
                                mClassAdapter.notifyDataSetChanged();
                                // Keeps the bottom-bar count in step after every refresh.
                                updateBtnVisibility();
                            }
                        }
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    /**
     * Books every pick. It uses the same grouping by date as getClassInfo, but serializes it with
     * Gson into the string field jsonreq.
     */
    private void submit(){
        SecondTabSubmitClassRequest mClassRequest = new SecondTabSubmitClassRequest();
        List<SecondTabSubmitClassRequest.Jsonreq> mJsonreqList = new ArrayList<>();
        for (int i = 0; i < mSelectList.size(); i++) {
            LogUtils.e("====>" + mSelectList.get(i).toString());
            SecondTabSubmitClassRequest.Jsonreq jsonreq = new SecondTabSubmitClassRequest.Jsonreq();
            List<SecondTabSubmitClassRequest.Jsonreq.Times> timesList = new ArrayList<>();
            SecondTabSubmitClassRequest.Jsonreq.Times times = new SecondTabSubmitClassRequest.Jsonreq.Times();
            times.timestr = mSelectList.get(i).timeStr;
            if (mJsonreqList.size() > 0) {
                boolean dateflag = false;
                for (int j = 0; j < mJsonreqList.size(); j++) {
                    if (mJsonreqList.get(j).datestr.equals(mSelectList.get(i).date)) {
                        mJsonreqList.get(j).times.add(times);
                        dateflag = true;
                        break;
                    }

                }
                if (!dateflag) {
                    //不存在数据日期
                    jsonreq.datestr = mSelectList.get(i).date;
                    timesList.add(times);
                    jsonreq.times = timesList;
                    mJsonreqList.add(jsonreq);
                }
            } else {
                //不存在数据日期
                jsonreq.datestr = mSelectList.get(i).date;
                timesList.add(times);
                jsonreq.times = timesList;
                mJsonreqList.add(jsonreq);
            }
        }
        // Example: the grouped list above becomes one JSON array string holding two date entries.
        mClassRequest.jsonreq = new Gson().toJson(mJsonreqList);
        AppLoader.showLoading(_mActivity);
        addSubscribe(RetrofitServiceManager.getInstance().api().submitClasses(mClassRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(_mActivity) {
                    @Override
                    protected void onSuccess(Object o) {
                        //提交后要选择时间重新刷新一下
                        // The booked picks are cleared first, so the refresh neither sends them nor
                        // counts them as the baseline of the quota check.
                        mSelectList.clear();
                        // Refreshes the shown date with an empty pick list, which also sets
                        // lastSelectSize to 0.
                        getClassInfo(mDateList.get(lastChooseDatePosition).date,mDateList.get(lastChooseDatePosition).week);
                        // With no picks left, the bottom bar becomes INVISIBLE.
                        updateBtnVisibility();
                        //成功预约后弹窗，可跳转预约记录
                        new ConfirmClassDialog.Builder(_mActivity)
                                .setContent("恭喜你，预约成功")
                                .setSingle(true)
                                .setConfirmText("查看我的预约")
                                .setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The success dialog's single button opens
                                        // OrderRecordActivity.
                                        startActivity(new Intent(_mActivity, OrderRecordActivity.class));
                                    }
                                })
                                .builder().show();

                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    /**
     * Shows the bottom bar with the pick count when there are picks. INVISIBLE hides it while
     * keeping its layout space.
     */
    private void updateBtnVisibility() {
        //底部选中的课程显示
        if (mSelectList != null && mSelectList.size() > 0) {
            llBottom.setVisibility(View.VISIBLE);
            // Example: 3 picks show "3节课".
            tvSelect.setText(String.format("%s节课", mSelectList.size()));
        } else {
            llBottom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the description link, the pick-list button and the confirm button.
     */
    @OnClick({R.id.tv_desc, R.id.tv_select, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_desc:// 说明
                AppLoader.showLoading(_mActivity);
                // Fetches the description text and shows it in AppointmentClassDialog once loaded.
                addSubscribe(RetrofitServiceManager.getInstance().api().getClassDesc()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubcriber<String>(_mActivity) {
                            @Override
                            protected void onSuccess(String data) {
                                new AppointmentClassDialog(_mActivity,data).show();
                            }

                            @Override
                            protected void onFinish() {
                                AppLoader.stopLoading();
                            }
                        }));
                break;
            case R.id.tv_select://底部选中内容
                // The dialog is kept in a field so the callbacks below can dismiss it; it is given
                // mSelectList itself.
                dialog = new SecondTabDialog(_mActivity, mSelectList, new SecondTabDialog.OnClickDialogButtonListener() {
                    @Override
                    public void deleteAll() {
                        // Clears all picks, un-highlights any picked slot in the shown grid, then
                        // refreshes so the quota baseline resets.
                        mSelectList.clear();
                        for (int i = 0; i < mClassList.size(); i++) {
                            if (mClassList.get(i).isSelect) {
                                mClassList.get(i).isSelect = false;
                                mClassAdapter.notifyItemChanged(i);
                            }
                        }
                        updateBtnVisibility();
                        getClassInfo(mDateList.get(lastChooseDatePosition).date, mDateList.get(lastChooseDatePosition).week);
                    }

                    @Override
                    public void deleteItem(SecondTabClassBean.DateList dateList) {
                        LogUtils.e("======", dateList.toString());
                        // Removes the pick with List.remove(Object), so the match depends on the
                        // bean's equals.
                        mSelectList.remove(dateList);
                        for (int i = 0; i < mClassList.size(); i++) {
                            // Clears the highlight on the first slot of the shown grid with the
                            // same timeStr, then stops.
                            if (dateList.timeStr.equals(mClassList.get(i).timeStr)) {
                                mClassList.get(i).isSelect = false;
                                mClassAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        // The dialog closes by itself once its last item is removed.
                        if (mSelectList.size() == 0) {
                            dialog.dismiss();
                            updateBtnVisibility();
                        }
                        getClassInfo(mDateList.get(lastChooseDatePosition).date, mDateList.get(lastChooseDatePosition).week);
                    }

                    @Override
                    public void confirm() {
                        // The dialog is dismissed before the check. An empty list shows a message
                        // instead of opening the confirmation.
                        dialog.dismiss();
                        if (mSelectList.size() > 0) {
                            new ConfirmClassDialog.Builder(_mActivity).setContent("是否确认预约").setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm() {
                                    submit();
                                }
                            }).builder().show();
                        } else {
                            ToastUtils.show("请先选择预约的课程");
                            return;
                        }

                    }
                });
                dialog.show();
                break;
            case R.id.tv_confirm://确认预约
                //使用底部的确认按钮进行提示相同的操作
                new ConfirmClassDialog.Builder(_mActivity).setContent("是否确认预约").setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        submit();
                    }
                }).builder().show();
                break;
        }
    }

    //校验当前时间是否属于上课时间
    private boolean checkDateAndTime() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek!=Calendar.MONDAY){
            return false;
        }
        // Only the hour field is read; minutes are ignored.
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        int hours = Integer.parseInt(formatter.format(date));
        if (hours < 8) {
            return false;
        }
        return hours <= 20;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        LogUtils.e("=======>" + menuVisible);
        if (menuVisible && mDateList.size() > 0 && lastChooseDatePosition != -1) {
            getClassInfo(mDateList.get(lastChooseDatePosition).date, mDateList.get(lastChooseDatePosition).week);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDateList.size() > 0 && lastChooseDatePosition != -1) {
            getClassInfo(mDateList.get(lastChooseDatePosition).date, mDateList.get(lastChooseDatePosition).week);
        }
    }
}
