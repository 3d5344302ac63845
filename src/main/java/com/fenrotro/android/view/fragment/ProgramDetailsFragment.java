/*
 * Shows a course's catalog of videos as a paged list with pull-to-refresh and load-more, fetched
 * for the id kept in the fragment's arguments. init wires the adapter, empty view and listeners,
 * then loads page 1. onRefresh resets pageNum to 1 and onLoadMoreRequested raises it, and both
 * then call getProgramCatalogList. Its subscriber replaces the list for page 1 and appends for
 * later pages, with results delivered on the main thread. pageNum, myList and catalogBean are
 * shared between these callbacks, and a tapped video opens ProgramDetailsActivity.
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
import com.fenrotro.android.adapter.ProgramCatalogAdapter;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.bean.ProgramCatalogBean;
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

//课程详情-目录
public class ProgramDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled in from R.id.rv_list by ProgramDetailsFragment_ViewBinding and set back to null by
     * its unbind, so it is only usable while the view is bound.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;
    private ProgramCatalogAdapter listAdapter;
    /**
     * The 1-based page the next request asks for: onRefresh resets it to 1, onLoadMoreRequested
     * raises it, and a failed later page lowers it again.
     */
    private int pageNum = 1;
    /**
     * The last non-null response; the click handler requires it to be set, so taps before the
     * first answer only show a toast.
     */
    private ProgramCatalogBean catalogBean;
    /**
     * After the first page arrives, this points at the list the adapter shows. Later addData calls
     * and item clicks use that same list.
     */
    private List<ProgramCatalogBean.VideoList> myList = new ArrayList<>();
    private String id;

    public ProgramDetailsFragment() {
    }

    /**
     * id is sent as the request id and forwarded to ProgramDetailsActivity with the clicked video.
     * It is kept in the arguments, so a fragment the system recreates keeps it.
     */
    public ProgramDetailsFragment(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    protected void init() {
        super.init();
        // Read before the first request below, which sends it as request.id.
        id = getArguments().getString("id");
        // A grid of one column lays the items out as a single vertical list.
        rvList.setLayoutManager(new GridLayoutManager(_mActivity, 1));
        listAdapter = new ProgramCatalogAdapter(myList);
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
        // Called only after listAdapter and the listeners exist, since the response callback uses
        // them; pageNum is 1 here, so the spinner shows and the answer replaces the list.
        getProgramCatalogList();

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Bundle bundle = new Bundle();
                // i indexes myList, so a tap is acted on only once a response is stored and the
                // list has items.
                if (catalogBean != null && myList.size() > 0) {
                    // The whole VideoList item goes along as a Serializable under "VideoBean",
                    // with the course id next to it.
                    bundle.putSerializable("VideoBean", myList.get(i));
                    bundle.putString("id", id);
                    startActivity(new Intent(_mActivity, ProgramDetailsActivity.class).putExtras(bundle));
                } else {
                    ToastUtils.show("目录为空");
                }

            }
        });
    }

    /**
     * 获取课程目录列表
     */
    public void getProgramCatalogList() {
        ProgramCatalogRequest request = new ProgramCatalogRequest();
        // Every call builds a fresh request with typeId fixed at 1 and pageSize at 10; pageNum and
        // id are sent as strings.
        request.typeId = "1";
        request.pageNum = pageNum + "";
        request.pageSize = "10";
        request.id = id;
        if (pageNum == 1) {
            // Only page 1 shows the pull-to-refresh spinner; later pages use the adapter's
            // load-more footer instead.
            smartRefreshLayout.setRefreshing(true);
        }
        // The page this request asks for: a page 1 that answers after a load-more moved pageNum on
        // (as when the list's view is made again) still replaces the list.
        final int page = pageNum;
        // The call runs on Schedulers.io() and its callbacks on the main thread, where views may
        // be touched; the resulting disposable is handed to addSubscribe.
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getProgramCatalog(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ProgramCatalogBean>(_mActivity) {
                    @Override
                    protected void onSuccess(ProgramCatalogBean bean) {
                        // A null response leaves the list, the empty view and the load-more footer
                        // as they were.
                        if (bean != null) {
                            catalogBean = bean;
                            if (page == 1) {
                                // Empties the list the adapter showed before bean.list takes its
                                // place.
                                myList.clear();
                                smartRefreshLayout.setRefreshing(false);
                                myList = bean.list;
                                LogUtils.e("====myList==>" + myList.size());
                                // setNewData also resets the adapter's load-more state, so after a
                                // refresh that follows loadMoreEnd, scrolling can load page 2
                                // again.
                                listAdapter.setNewData(myList);
                                if (myList.size() == 0) {
                                    listAdapter.getEmptyView().setVisibility(android.view.View.VISIBLE);
                                } else {
                                    listAdapter.getEmptyView().setVisibility(android.view.View.GONE);
                                }
                            } else {
                                // Example: with 20 items shown, a page 3 of 10 items grows the
                                // list to 30 and re-arms load-more; an empty page 3 calls
                                // loadMoreEnd, which stops further load-more requests.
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
                            // Example: if page 2 fails, pageNum drops from 2 to 1, so the next
                            // onLoadMoreRequested asks for page 2 again, while loadMoreFail shows
                            // the retry footer; a failed page 1 leaves pageNum at 1.
                            pageNum--;
                            listAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Stops both the refresh spinner and AppLoader's loading indicator.
                        smartRefreshLayout.setRefreshing(false);
                        AppLoader.stopLoading();
                    }
                }));
    }

    public void bindEmptyView() {
        // init calls this after bindToRecyclerView and then sets the empty view's visibility
        // itself.
        listAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the answer replace the whole list instead of appending to it.
        pageNum = 1;
        getProgramCatalogList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves pageNum on before the request, so the answer is appended; a failure moves it back.
        pageNum++;
        getProgramCatalogList();
    }

    @Override
    public int onLayout() {
        // This layout must hold the rv_list and refresh views that the view binding requires.
        return R.layout.fragment_program_details;
    }
}
