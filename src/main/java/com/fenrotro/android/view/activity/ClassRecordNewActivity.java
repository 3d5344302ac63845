/*
 * Shows the paged class-record list on top of BaseListTitleActivity, using the inherited pageNum,
 * smartRefreshLayout, mAdapter, titleBar and onRefresh. getAdapter wraps mList in a
 * ClassRecordAdapter. getPageDataFromServer runs getClassList, which sends the page number, a page
 * size of ten and an optional month, then replaces or extends the list. The title bar's right icon
 * opens a year-month picker whose choice becomes the filter and triggers onRefresh. Item-child
 * taps go, by the record's typeId and status fields, to a teacher comment page, a replay, a
 * confirm or content screen, or the homework screen.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseListTitleActivity;
import com.fenrotro.android.bean.ClassRecordBean;
import com.fenrotro.android.bean.WebViewNoUrlParamsBean;
import com.fenrotro.android.bean.requestBean.ClassRecordRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.adapter.ClassRecordAdapter;
import com.fenrotro.android.view.dialog.SimpleDialog;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassRecordNewActivity extends BaseListTitleActivity<ClassRecordAdapter> {

    /**
     * Reassigned to each page-1 result; the click handlers read records from it by position.
     */
    private List<ClassRecordBean.ClassRecordListBean> mList = new ArrayList<>();
    /**
     * yyyy-MM month filter; it stays empty until the picker is confirmed.
     */
    private String selectDate = "";
    private Date             mDate;

    @Override
    protected void init() {
        super.init();
        // The right icon marks the next action, which onPriNext turns into the month picker.
        titleBar.setRightIcon(R.mipmap.icon_choose_time);
    }

    @Override
    protected void onPriNext() {
        super.onPriNext();
        showPickDialog(DateType.TYPE_YM);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.tv_item_evaluate:
                    // jobPerStatus "2" opens the classroom-assessment web page for this record id;
                    // any other value shows the still-reviewing dialog.
                    if (!mList.get(position).jobPerStatus.equals("2")) {
                        showTeacherDialog("好的", "老师正在努力点评中，稍后再来查看哦~");
                    } else {
                        WebViewNoUrlParamsBean bean = new WebViewNoUrlParamsBean(WebViewNoUrlActivity.CLASSROOM_ASSESSMENT);
                        bean.id = mList.get(position).id;
                        WebViewNoUrlActivity.enterActivity(this, "课堂点评", bean);
                    }
                    break;
                case R.id.fl_img:
                    // A replay needs a non-empty playRecordUrl, which is passed as the playBackUrl
                    // extra.
                    if (mList.get(position).playRecordUrl == null || TextUtils.isEmpty(mList.get(position).playRecordUrl)) {
                        ToastUtils.show("暂未生成回放");
                    } else {
                        startActivity(new Intent(this, BJYVideoReplayActivity.class).putExtra("playBackUrl", mList.get(position).playRecordUrl));
                    }
                    break;

                case R.id.tv_item_status:
                    // typeId is compared as the strings "1.0" and "2.0"; a record with any other
                    // typeId ignores the tap.
                    if (mList.get(position).typeId.equals("1.0")) {
                        // When commit status is "1", the confirm screen opens. Any other status
                        // opens WorkContentActivity, with commentType 2 (reviewed) for status "3".
                        if (mList.get(position).stuJobCommitStatus.equals("1")) {
                            startActivity(new Intent(this, HomeworkConfirmActivity.class).putExtra("stuAndRoomId", mList.get(position).id));
                        } else {
                            startActivity(new Intent(this, WorkContentActivity.class).putExtra("stuAndRoomId", mList.get(position).id).putExtra("commentType", mList.get(position).stuJobCommitStatus.equals("3") ? 2 : 1));
                        }

                    } else if (mList.get(position).typeId.equals("2.0")) {
                        // The homework screen opens only when jobStatus is "2"; otherwise a notice
                        // says the teacher is still publishing the homework.
                        if (mList.get(position).jobStatus.equals("2")) {
                            Intent intent = new Intent(this, ClassHomeWorkActivity.class);
                            intent.putExtra("id", mList.get(position).id);
                            intent.putExtra("stuJobCommitStatus", mList.get(position).stuJobCommitStatus);
                            startActivity(intent);
                        } else {
                            new SimpleDialog.Builder(this).setContent("老师正在发布作业中，请稍后再试哦~")
                                    .setSingle(true).setConfirmText("知道啦").builder().show();
                        }
                    }
                    break;
            }
        });
    }

    private void showPickDialog(DateType type) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        if (mDate != null) {
            // Reopening the picker starts at the month confirmed last time.
            dialog.setStartDate(mDate);
        }
        dialog.setYearLimt(2);
        //设置标题
        dialog.setTitle("");
        //设置类型
        dialog.setType(type);
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                mDate = date;
                // For example, a date in March gives the year, a dash and 03; onRefresh then
                // reloads the list with that filter.
                selectDate = new SimpleDateFormat("yyyy-MM").format(date);
                onRefresh();
            }

            @Override
            public void onStringSure(String s) {

            }
        });
        dialog.show();
    }

    private void getClassList() {
        ClassRecordRequest classRecordRequest = new ClassRecordRequest();
        classRecordRequest.pageNum = pageNum + "";
        classRecordRequest.pageSize = "10";
        classRecordRequest.date = selectDate;
        // Only the first page shows the refresh indicator, and onSuccess hides it after a page-1
        // result.
        if (pageNum == 1) {
            smartRefreshLayout.setRefreshing(true);
        }
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getClassRecordList(classRecordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ClassRecordBean>(ClassRecordNewActivity.this) {
                    @Override
                    protected void onSuccess(ClassRecordBean classRecordBean) {
                        // A null body changes nothing.
                        if (classRecordBean != null) {
                            if (pageNum == 1) {
                                // Page 1 clears the old list, switches mList to the new result and
                                // hands that result to the adapter. The empty view is shown
                                // exactly when the result has no rows.
                                mList.clear();
                                smartRefreshLayout.setRefreshing(false);
                                mList = classRecordBean.list;
                                mAdapter.setNewData(mList);
                                if (mList.size() == 0) {
                                    mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                                } else {
                                    mAdapter.getEmptyView().setVisibility(View.GONE);
                                }
                            } else {
                                // Later pages append non-empty results and call loadMoreComplete;
                                // an empty page calls loadMoreEnd to stop further load-more
                                // requests.
                                if (classRecordBean.list.size() > 0) {
                                    mAdapter.addData(classRecordBean.list);
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                }));
    }


    @Override
    protected ClassRecordAdapter getAdapter() {
        // The adapter starts on the initial empty mList; data arrives through setNewData and
        // addData in getClassList.
        return new ClassRecordAdapter(mList);
    }

    @Override
    protected void getPageDataFromServer() {
        // Each page fetch reads the inherited pageNum at the moment it is called.
        getClassList();
    }


    /**
     * Shows a single-button notice whose confirm callback does nothing.
     */
    public void showTeacherDialog(String buttonName, String content) {
        SimpleDialog mDialog = new SimpleDialog.Builder(this)
                .setConfirmText(buttonName)
                .setSingle(true)
                .setContent(content).setOnClickListener(new SimpleDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                    }
                }).builder();
        mDialog.show();
    }

    @Override
    protected String setTitle() {
        return "上课记录";
    }
}
