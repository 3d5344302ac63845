/*
 * Lists the student's class records page by page, ten per request, and can filter them to one
 * month picked from a date dialog opened by the title bar's next action. onRefresh and
 * onLoadMoreRequested set pageNum and call getClassList, whose callback either replaces the whole
 * list (page 1) or appends the page. Taps on item children open a teacher-comment notice, a replay
 * screen or the homework screen, depending on which child was tapped and on the record's fields.
 * mList, mAdapter and pageNum are shared between the request callback and the click handler.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseTitleActivity;
import com.fenrotro.android.bean.ClassRecordBean;
import com.fenrotro.android.bean.requestBean.ClassRecordRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.adapter.ClassRecordAdapter;
import com.fenrotro.android.view.dialog.SimpleDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassRecordActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;
    /**
     * Next page to request; onRefresh resets it to 1 and each load-more request raises it by one
     * first.
     */
    private int              pageNum = 1;
    private ClassRecordAdapter        mAdapter;
    /**
     * Click positions index into this list, and it is reassigned to each page-1 result list.
     */
    private List<ClassRecordBean.ClassRecordListBean> mList   = new ArrayList<>();
    /**
     * Month filter sent with every request in yyyy-MM form; it stays empty until a month is
     * confirmed in the picker.
     */
    private String           seleteDate = "";
    /**
     * Last confirmed month, reused as the picker's start date when the picker reopens.
     */
    private Date             mDate;


    @Override
    protected void init() {
        super.init();
        // The first request starts before the adapter exists. Its result arrives through the
        // main-thread scheduler after init returns, and by then initAdapter has set mAdapter.
        onRefresh();
        initAdapter();
    }

    @Override
    protected void onPriNext() {
        super.onPriNext();
        showPickDialog(DateType.TYPE_YM);
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassRecordAdapter(mList);
        rv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rv);
        bindEmptyView();
        // The empty view starts hidden and is shown only when a page-1 response has no records.
        mAdapter.getEmptyView().setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setColorSchemeResources(R.color.main_color);
        mAdapter.setOnLoadMoreListener(this, rv);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_item_evaluate:
                        // Any jobPerStatus other than "2" shows the still-reviewing dialog; "2"
                        // does nothing here.
                        if (!mList.get(position).jobPerStatus.equals("2")) {
                            showTeacherDialog("好的","老师正在努力点评中，稍后再来查看哦~");
                        }
                        break;
                    case R.id.fl_img:
                        // A null or empty playRecordUrl means no replay exists yet; otherwise the
                        // URL is passed as the playBackUrl extra.
                        if (mList.get(position).playRecordUrl == null || TextUtils.isEmpty(mList.get(position).playRecordUrl)) {
                            ToastUtils.show("暂未生成回放");
                        } else {
                            startActivity(new Intent(ClassRecordActivity.this, BJYVideoReplayActivity.class).putExtra("playBackUrl", mList.get(position).playRecordUrl));
                        }
                        break;

                    case R.id.tv_item_status:
                        // Only stuJobCommitStatus "1" opens ClassHomeWorkActivity with the record
                        // id and commit status; other values ignore the tap.
                        if (mList.get(position).stuJobCommitStatus.equals("1")) {
                            startActivity(new Intent(ClassRecordActivity.this, ClassHomeWorkActivity.class).putExtra("id", mList.get(position).id).putExtra("stuJobCommitStatus", mList.get(position).stuJobCommitStatus));
                        }
                        break;
                }
            }
        });


    }

    public void bindEmptyView() {
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    private void showPickDialog(DateType type) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        if (mDate != null) {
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
                // For example, a date in March yields the year, a dash and 03; the new filter then
                // reloads the list from page 1.
                seleteDate = new SimpleDateFormat("yyyy-MM").format(date);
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
        // Paging values go to the server as strings; for example, the third page is sent as "3"
        // with size "10".
        classRecordRequest.pageNum = pageNum + "";
        classRecordRequest.pageSize = "10";
        classRecordRequest.date = seleteDate;
        // Only page 1 turns on the refresh indicator; load-more pages leave it alone.
        if (pageNum == 1) {
            smartRefreshLayout.setRefreshing(true);
        }
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getClassRecordList(classRecordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ClassRecordBean>(ClassRecordActivity.this) {
                    @Override
                    protected void onSuccess(ClassRecordBean classRecordBean) {
                        // A null body leaves the list and the indicators unchanged.
                        if (classRecordBean != null) {
                            if (pageNum == 1) {
                                // Page 1 replaces everything: the old list is cleared, mList is
                                // switched to the new result and that result is given to the
                                // adapter through setNewData.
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
                                // For later pages, an empty result calls loadMoreEnd to stop
                                // further load-more requests. A non-empty result is appended and
                                // loading is marked complete.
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
    public int onLayout() {
        return R.layout.activity_class_record;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and a newly picked month both restart at page 1.
        pageNum = 1;
        getClassList();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is increased before the fetch, so after a refresh the first load-more asks for
        // page 2.
        pageNum++;
        getClassList();
    }


    /**
     * Shows a single-button notice whose confirm callback does nothing.
     */
    public void showTeacherDialog(String buttonName,String content) {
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

}
