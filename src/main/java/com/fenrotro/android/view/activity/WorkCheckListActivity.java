/*
 * Lists the student's homework records in pages of ten, with pull-to-refresh and load-more, and
 * handles the buttons in each row. onResume, onRefresh and onLoadMoreRequested set pageNum and
 * then call getWorkList. Its callback replaces the list for page 1 and appends for later pages, so
 * pageNum is state shared between a request and its result. The row button opens the confirmation
 * screen or the work screen depending on the commit status. The tips area shows the teacher's
 * comment in a dialog once the work is reviewed, or a waiting dialog before that.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.StudyRecordBean;
import com.fenrotro.android.bean.TeacherGrageBean;
import com.fenrotro.android.bean.requestBean.TeacherGrageRequest;
import com.fenrotro.android.bean.requestBean.WorkCheckListRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.view.adapter.WorkCheckListAdapter;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.widgets.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WorkCheckListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;

    private WorkCheckListAdapter listAdapter;
    /**
     * The page number starts at 1 and is shared by the request and its callback. Resume and
     * refresh reset it to 1, load-more raises it, and a failed later page lowers it again.
     */
    private int pageNum = 1;

    /**
     * Rows shown by the adapter; page 1 replaces this list with the server's, and later pages
     * extend it.
     */
    private List<StudyRecordBean.Rows> myList = new ArrayList<>();
    @Override
    public int onLayout() {
        return R.layout.activity_work_check_list;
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
        // A span count of 1 makes the grid a single-column list.
        rvList.setLayoutManager(new GridLayoutManager(this,1));
        listAdapter = new WorkCheckListAdapter(this,myList);
        rvList.setAdapter(listAdapter);

        // Done before bindEmptyView, which sets the empty layout by resource id on this bound
        // adapter.
        listAdapter.bindToRecyclerView(rvList);

        bindEmptyView();

        // Hidden until the first page answers, so the empty placeholder does not show before data
        // arrives.
        listAdapter.getEmptyView().setVisibility(View.GONE);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setColorSchemeResources(R.color.main_color);

        // Load-more calls onLoadMoreRequested when the list is scrolled to its end.
        listAdapter.setOnLoadMoreListener(this, rvList);

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_item_class: //点击item
                        //1是确认作业，其他是做作业
                        if(myList.get(position).stuJobCommitStatus == 1) {
                            // The id is sent as a string extra; a position from the adapter
                            // indexes myList, which holds the adapter's rows.
                            startActivity(new Intent(WorkCheckListActivity.this, HomeworkConfirmActivity.class).putExtra("stuAndRoomId", "" + myList.get(position).stuAndRoomId));
                        }else{
                            // The work screen also receives the row's commentType.
                            startActivity(new Intent(WorkCheckListActivity.this, WorkContentActivity.class).putExtra("stuAndRoomId", "" + myList.get(position).stuAndRoomId).putExtra("commentType", myList.get(position).commentType));
                        }
                        break;
                    case R.id.ll_check_tips: //点击老师提示
                        //2：已点评
                        if(myList.get(position).jobPerStatus == 2) {
                            // Only status 2 fetches the comment; any other value shows the waiting
                            // dialog, whose single close button does nothing more.
                            getTeacherGrage(myList.get(position));
                        }else{
                            new ConfirmClassDialog.Builder(WorkCheckListActivity.this).setContent("老师正在点评中，请稍后查看")
                                    .setSingle(true)
                                    .setConfirmText("关闭")
                                    .setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    }).builder().show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Every return to this screen reloads from page 1, so it picks up changes made in the
        // screens opened from the rows.
        pageNum = 1;
        getWorkList();
    }

    private void getWorkList() {
        WorkCheckListRequest request = new WorkCheckListRequest();
        // Both values are sent as strings, e.g. pageNum 3 becomes "3" with pageSize "10".
        request.pageNum = ""+pageNum;
        request.pageSize = ""+10;

        if(pageNum == 1) {
            //加载第一页时显示刷新动画
            smartRefreshLayout.setRefreshing(true);
        }
        addSubscribe(RetrofitServiceManager.getInstance().api().getWorkList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<StudyRecordBean>(this) {
                    @Override
                    protected void onSuccess(StudyRecordBean data) {
                        // Page 1 replaces the whole list and decides whether the empty view shows;
                        // later pages only append rows or end load-more.
                        if(pageNum == 1){
                            myList.clear();
                            smartRefreshLayout.setRefreshing(false);
                            // myList now refers to the server's list, and setNewData hands that
                            // same list to the adapter, so later addAll calls extend the shown
                            // rows.
                            myList = data.list;
                            listAdapter.setNewData(myList);
                            if(myList.size() == 0){
                                listAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            }else{
                                listAdapter.getEmptyView().setVisibility(View.GONE);
                            }
                        }else{
                            // An empty later page means there are no more rows, and loadMoreEnd
                            // ends further load-more requests.
                            if(data.list.size()>0){
                                myList.addAll(data.list);
                                listAdapter.loadMoreComplete();
                            }else{
                                listAdapter.loadMoreEnd();
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load stops the spinner; a failed later page is asked for again.
                        smartRefreshLayout.setRefreshing(false);
                        // E.g. if page 3 fails, pageNum goes back to 2, so the next load-more asks
                        // for page 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                            listAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // getWorkList shows no AppLoader itself; its only progress display is the
                        // refresh spinner.
                        AppLoader.stopLoading();
                    }
                })
        );
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1.
        pageNum = 1;
        getWorkList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getWorkList asks for the next page; onError lowers it again
        // if that request fails.
        pageNum++;
        getWorkList();
    }

    /**
     * 设置数据为空时要显示的视图
     */
    public void bindEmptyView() {
        listAdapter.setEmptyView(R.layout.empty_view);
    }

    /**
     * 获取老师点评详情
     */
    private void getTeacherGrage(final StudyRecordBean.Rows row) {
        TeacherGrageRequest request = new TeacherGrageRequest();
        request.stuAndRoomId = ""+row.stuAndRoomId;

        // Stays visible until onFinish below.
        AppLoader.showLoading(WorkCheckListActivity.this);
        addSubscribe(RetrofitServiceManager.getInstance().api().getTeacherGrage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<TeacherGrageBean>(this) {
                    @Override
                    protected void onSuccess(TeacherGrageBean data) {
                        // Null data or a null labelGrage shows no dialog; the loader still stops
                        // in onFinish.
                        if(data != null){
                            if(data.labelGrage != null) {
                                new ConfirmClassDialog.Builder(WorkCheckListActivity.this).setContent(data.labelGrage.teacherComment)
                                        .setSingle(true)
                                        .setConfirmText("关闭")
                                        .setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }).builder().show();
                            }
                        }
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                })
        );
    }

}
