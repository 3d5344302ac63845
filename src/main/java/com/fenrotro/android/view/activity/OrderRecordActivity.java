/*
 * Shows appointment records fetched from the server ten at a time, with pull-to-refresh and
 * load-more, and lets the user cancel a booked class. Both pull-to-refresh and load-more call
 * getOrderRecordList, which reads the shared pageNum: page 1 replaces the list, and later pages
 * append to it. Tapping the button of a row whose courseSchStatus is "1" picks one of three
 * confirmation dialogs, based on the time left before class and on residueNum. Confirming calls
 * deleteOrder with tag 1, 2 or 3. A successful cancel removes the row locally, and tag 1 also
 * lowers residueNum.
 */
package com.fenrotro.android.view.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.OrderRecordBean;
import com.fenrotro.android.bean.requestBean.DeleteOrderRequest;
import com.fenrotro.android.bean.requestBean.StudyRecordListRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.adapter.OrderRecordListAdapter;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.widgets.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约记录
 */
public class OrderRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * The field holds a SwipeRefreshLayout bound to R.id.refresh, despite its name; it drives both
     * the pull gesture and the page-1 spinner.
     */
    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;
    private OrderRecordListAdapter listAdapter;

    /**
     * This is the page the next getOrderRecordList call asks for: 1 means a fresh load that
     * replaces the list, and higher values append. onRefresh resets it and onLoadMoreRequested
     * raises it before each call.
     */
    private int pageNum = 1;
    /**
     * This must stay the same list object that the adapter holds. Page 1 hands the server list to
     * setNewData, and later pages add to it through the adapter's addData.
     */
    private List<OrderRecordBean.Rows> myList = new ArrayList<>();
    /**
     * Counts the free cancellations left within 24 hours of class. It is copied from the first row
     * of each non-empty page-1 result and stays 0 until then, so the paid-cancel dialog is chosen
     * before that.
     */
    private int residueNum = 0;

    @Override
    public int onLayout() {
        return R.layout.activity_order_record;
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

            }
        });


        // A one-column grid lays the rows out as a plain vertical list.
        rvList.setLayoutManager(new GridLayoutManager(this, 1));

        listAdapter = new OrderRecordListAdapter(OrderRecordActivity.this, myList);
        rvList.setAdapter(listAdapter);
        // Binding the adapter to the RecyclerView lets bindEmptyView inflate its empty layout into
        // it.
        listAdapter.bindToRecyclerView(rvList);
        bindEmptyView();
        // The empty view starts hidden, and only the page-1 result decides whether it shows, so it
        // stays out of sight while the first request is in flight.
        listAdapter.getEmptyView().setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setColorSchemeResources(R.color.main_color);
        // Scrolling near the end of the list calls onLoadMoreRequested on this activity.
        listAdapter.setOnLoadMoreListener(this, rvList);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_item_class) {
                    // Only rows with status "1" react to the button; taps on other rows do
                    // nothing.
                    if (myList.get(position).courseSchStatus.equals("1")) {
                        try {
                            // Date and time are joined with a space to match the yyyy-MM-dd HH:mm
                            // pattern below. If the text does not match, the ParseException is
                            // caught, its trace is printed, and no dialog appears.
                            String date = myList.get(position).dateStr + " " + myList.get(position).timeStr;
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date startTime = sdf.parse(date);

                            long now = System.currentTimeMillis();

                            LogUtils.e("====date==>" + date);
                            LogUtils.e("====startTime==>" + startTime.getTime());
                            LogUtils.e("====now==>" + now);
                            // 60 * 24 * 60 * 1000 is 86,400,000 ms, one day, and fits in an int. A
                            // class 23 hours away gives about 82,800,000, which is under the limit
                            // and takes the 24-hour branch. One 25 hours away gives 90,000,000 and
                            // takes the ordinary-cancel branch. A start time already past also
                            // falls at or under the limit.
                            if (startTime.getTime() - now <= 60 * 24 * 60 * 1000) {
                                //取消免费
                                if (residueNum > 0) {
                                    new ConfirmClassDialog
                                            .Builder(OrderRecordActivity.this)
                                            .setContent("开课前24小时内免费取消还有" + residueNum + "次机会，是否确认取消")
                                            .setButtonText("确认", "取消")
                                            .setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Tag 1 marks a free late cancel, so deleteOrder
                                                    // lowers residueNum once the server accepts it.
                                                    deleteOrder(myList.get(position), position, 1);
                                                }
                                            })
                                            .builder()
                                            .show();
                                } else {
                                    //取消非免费
                                    new ConfirmClassDialog
                                            .Builder(OrderRecordActivity.this)
                                            .setContent("开课前24小时内免费取消机会已用完，本次取消会扣除您的课时，如有疑问请联系您的专属班主任")
                                            .setButtonText("确认", "取消")
                                            .setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Tag 2 marks a late cancel with no free chances
                                                    // left, and residueNum is left as it is.
                                                    deleteOrder(myList.get(position), position, 2);
                                                }
                                            })
                                            .builder()
                                            .show();
                                }
                            } else {
                                //普通取消
                                new ConfirmClassDialog
                                        .Builder(OrderRecordActivity.this)
                                        .setContent("是否确认取消")
                                        .setButtonText("确认", "取消")
                                        .setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Tag 3 is an ordinary cancel more than a day ahead
                                                // of class.
                                                deleteOrder(myList.get(position), position, 3);
                                            }
                                        })
                                        .builder()
                                        .show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

        // The first load runs with pageNum still at 1, so it replaces the list and reads
        // residueNum.
        getOrderRecordList();
    }

    private void getOrderRecordList() {
        // Page number and page size are sent as strings.
        StudyRecordListRequest request = new StudyRecordListRequest();
        request.pageNum = pageNum + "";
        request.pageSize = "10";
        if (pageNum == 1) {
            // Only a page-1 load shows the refresh spinner; load-more relies on the adapter's own
            // footer instead.
            smartRefreshLayout.setRefreshing(true);
        }
        // For example, load-more sets pageNum to 3, then a pull-to-refresh sets it back to 1
        // before page 3 returns. The page-3 result then compares 3 with 1 and returns without
        // touching the list.
        final int page = pageNum;
        addSubscribe(RetrofitServiceManager.getInstance().api()
                .orderRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<OrderRecordBean>(this) {
                    @Override
                    protected void onSuccess(OrderRecordBean orderRecordBean) {
                        // A later page that a refresh overtook (pageNum reset to 1) is dropped.
                        if (page != pageNum) {
                            return;
                        }
                        if (pageNum == 1) {
                            myList.clear();
                            smartRefreshLayout.setRefreshing(false);
                            // The server list replaces myList and is handed to setNewData, so the
                            // field and the adapter share that list afterward. deleteOrder relies
                            // on this when it removes a row from myList.
                            myList = orderRecordBean.list;
                            listAdapter.setNewData(myList);

                            if (myList.size() == 0) {
                                listAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            } else {
                                // The remaining free-cancel count is read from the first row only.
                                residueNum = myList.get(0).cancelAppointCount;
                                listAdapter.getEmptyView().setVisibility(View.GONE);
                            }
                        } else {
                            // A non-empty later page is appended and further load-more requests
                            // are allowed. An empty one puts the adapter in its end state until
                            // the next page-1 load.
                            if (orderRecordBean.list.size() > 0) {
                                listAdapter.addData(orderRecordBean.list);
                                listAdapter.loadMoreComplete();

                            } else {
                                listAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base error handling, the spinner is stopped so a failed
                        // refresh does not leave it turning.
                        smartRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }

                }));
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next result replace the list and re-read residueNum.
        pageNum = 1;
        getOrderRecordList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the call, so the request asks for the page after the last
        // one loaded.
        pageNum++;
        getOrderRecordList();
    }

    public void bindEmptyView() {
        listAdapter.setEmptyView(R.layout.empty_view);
    }

    /**
     * 取消已约课程
     */
    private void deleteOrder(OrderRecordBean.Rows rows, int position, int tag) {
        // The server identifies the booking by course id, date and time, all sent as strings.
        DeleteOrderRequest deleteOrderRequest = new DeleteOrderRequest();
        deleteOrderRequest.curriculumId = rows.currId + "";
        deleteOrderRequest.currDate = rows.dateStr;
        deleteOrderRequest.currTime = rows.timeStr;

        // The loading indicator shown here is stopped in onFinish below, whether the request
        // succeeds or not.
        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager.getInstance().api()
                .deleteOrder(deleteOrderRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtils.show("取消成功");
                        // Only a free late cancel (tag 1) uses up one of residueNum; tags 2 and 3
                        // leave it unchanged.
                        if (tag == 1) {
                            residueNum--;
                        }
                        // The row is removed at the position captured when the dialog opened, and
                        // then the whole list is redrawn.
                        myList.remove(position);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }

                }));

    }

}
