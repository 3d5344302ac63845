/*
 * Lists courses for the id in the fragment's arguments as a paged list with pull-to-refresh and
 * load-more, and opens a course when the tag and its purchase state allow it. The tag from the
 * arguments goes to ProgramAdapter and also decides which taps open a course. init wires the
 * adapter, empty view and listeners, then calls onRefresh to load page 1. onLoadMoreRequested
 * raises pageNum, and getProgramList then replaces the list for page 1 or appends for later pages.
 * pageNum and myList are shared between these callbacks.
 */
package com.fenrotro.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.adapter.ProgramAdapter;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.bean.ProgramChildBean;
import com.fenrotro.android.bean.ProgramListBean;
import com.fenrotro.android.bean.requestBean.ProgramCatalogRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.activity.ProgramDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProgramListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;
    private ProgramAdapter listAdapter;
    /**
     * The 1-based page the next request asks for: reset by onRefresh, raised by
     * onLoadMoreRequested, and lowered again when a later page fails.
     */
    private int pageNum = 1;
    private int mTag;
    private List<ProgramChildBean> myList = new ArrayList<>();
    private boolean isFirstShow = true;
    /**
     * Sent as a string in request.id.
     */
    private int id;

    public ProgramListFragment() {
    }

    /**
     * id and tag are kept in the arguments, so a fragment the system recreates keeps them.
     */
    public ProgramListFragment(int id, int tag) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("tag", tag);
        setArguments(args);
    }

    @Override
    protected void init() {
        super.init();
        id = getArguments().getInt("id");
        mTag = getArguments().getInt("tag");
        rvList.setLayoutManager(new GridLayoutManager(_mActivity, 1));
        // mTag goes to ProgramAdapter, and the click rule below also uses it.
        listAdapter = new ProgramAdapter(myList, mTag);
        rvList.setAdapter(listAdapter);
        // Must come before bindEmptyView, because setEmptyView with a layout id inflates into the
        // RecyclerView bound here.
        listAdapter.bindToRecyclerView(rvList);
        //1.绑定无数据视图
        bindEmptyView();
        // Hidden until page 1 answers, so the empty view does not show while the first request is
        // still running.
        listAdapter.getEmptyView().setVisibility(View.GONE);

        //2.smartRefreshLayout下拉刷新
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setColorSchemeResources(R.color.main_color);
        //4.adapter加载更多
        listAdapter.setOnLoadMoreListener(this, rvList);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                //mTag为1，或mTag为2且purchaseType为2时才可进入详情
                if (mTag == 1 || (mTag == 2 && myList.get(i).purchaseType == 2)) {
                    // The course's numeric id is sent as a String extra named "id".
                    startActivity(new Intent(_mActivity, ProgramDetailsActivity.class).putExtra("id", myList.get(i).id + ""));
                } else {
                    // Any other tag, or tag 2 with a different purchaseType, only shows this
                    // toast.
                    ToastUtils.show("您尚未购买此课程");
                }

            }
        });

        // Goes through onRefresh so that pageNum is 1 and the answer replaces the list; it comes
        // last because the response callback needs the adapter and listeners set up above.
        onRefresh();
    }


    /**
     * 获取课程列表
     */
    public void getProgramList() {
        ProgramCatalogRequest request = new ProgramCatalogRequest();
        // Unlike the catalog request, no typeId is set; pageNum, the page size of 10 and the int
        // id are all sent as strings.
        request.pageNum = pageNum + "";
        request.pageSize = "10";
        request.id = id + "";
        if (pageNum == 1) {
            // Only page 1 shows the spinner; later pages use the adapter's load-more footer.
            smartRefreshLayout.setRefreshing(true);
        }
        // The page this request asks for: a page 1 that answers after a load-more moved pageNum on
        // (as when the list's view is made again) still replaces the list.
        final int page = pageNum;
        // The call runs on Schedulers.io() and its callbacks on the main thread, where views may
        // be touched; the resulting disposable is handed to addSubscribe.
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getProgramList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ProgramListBean>(_mActivity) {
                    @Override
                    protected void onSuccess(ProgramListBean bean) {
                        if (bean != null) {
                            if (page == 1) {
                                myList.clear();
                                smartRefreshLayout.setRefreshing(false);
                                myList = bean.list;
                                LogUtils.e("====myList==>" + myList.size());
                                // setNewData also resets load-more, so after a refresh that
                                // follows loadMoreEnd, scrolling can load page 2 again.
                                listAdapter.setNewData(myList);
                                if (myList.size() == 0) {
                                    listAdapter.getEmptyView().setVisibility(android.view.View.VISIBLE);
                                } else {
                                    listAdapter.getEmptyView().setVisibility(android.view.View.GONE);
                                }
                            } else {
                                // Example: a page 2 of 10 items appends them and re-arms
                                // load-more; an empty page 2 calls loadMoreEnd, and load-more
                                // stops asking.
                                if (bean.list.size() > 0) {
                                    listAdapter.addData(bean.list);
                                    listAdapter.loadMoreComplete();
                                } else {
                                    listAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        smartRefreshLayout.setRefreshing(false);
                        // A failed later page is asked for again on the next load-more.
                        if (pageNum > 1) {
                            // Example: if page 3 fails, pageNum drops from 3 to 2, so the next
                            // load-more asks for page 3 again.
                            pageNum--;
                            listAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        smartRefreshLayout.setRefreshing(false);
                        // Stops both the refresh spinner and AppLoader's loading indicator.
                        AppLoader.stopLoading();
                    }
                }));
    }

    public void bindEmptyView() {
        listAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the answer replace the whole list instead of appending to it.
        pageNum = 1;
        getProgramList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves pageNum on before the request, so the answer is appended; a failure moves it back.
        pageNum++;
        getProgramList();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_program_list;
    }
}
