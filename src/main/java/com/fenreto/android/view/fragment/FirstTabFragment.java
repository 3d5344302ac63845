/*
 * Lists classes in pages of ten. Pulling to refresh reloads from page one, and the adapter's
 * load-more requests the next page. pageNum is shared state: onRefresh and onLoadMoreRequested set
 * it before calling getClassList, whose callbacks read it to choose between replacing the list and
 * appending to it, and a failed later page steps it back. Tapping an item's class button enters
 * the live room; when the row has no student code, a room id is first fetched from the server.
 */
package com.fenreto.android.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.fenreto.android.R;
import com.fenreto.android.adapter.ClassListAdapter;
import com.fenreto.android.base.BaseFragment;
import com.fenreto.android.bean.ClassListBean;
import com.fenreto.android.bean.ClassRoomIdBean;
import com.fenreto.android.bean.requestBean.ClassListRequest;
import com.fenreto.android.bean.requestBean.ClassRoomIdRequest;
import com.fenreto.android.network.RetrofitServiceManager;
import com.fenreto.android.network.RxSubcriber;
import com.fenreto.android.utils.AppLoader;
import com.fenreto.android.utils.LogUtils;
import com.fenreto.android.utils.SpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FirstTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;
    /**
     * 1-based page number sent to the server; only page 1 drives the refresh spinner and the empty
     * view.
     */
    private int pageNum = 1;
    private ClassListAdapter listAdapter;
    /**
     * The same list object is handed to the adapter, and page 1 results replace both this field
     * and the adapter data.
     */
    private List<ClassListBean.Rows> myList = new ArrayList<>();

    public static FirstTabFragment newInstance() {
        Bundle args = new Bundle();
        FirstTabFragment fragment = new FirstTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void init() {
        super.init();

        // The request starts before the adapter is built. Its result arrives on the main thread
        // after init returns, and by then listAdapter is set.
        getClassList();
        rvList.setLayoutManager(new GridLayoutManager(_mActivity, 1));
        listAdapter = new ClassListAdapter(_mActivity, myList);
        rvList.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(rvList);
        bindEmptyView();
        // The empty view stays hidden until page 1 has arrived, so it does not show while the
        // first load is running.
        listAdapter.getEmptyView().setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setColorSchemeResources(R.color.main_color);
        listAdapter.setOnLoadMoreListener(this, rvList);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_item_class:
                        // Rows without a student code need a room id fetched first; rows that have
                        // one enter the room with the code directly.
                        if (TextUtils.isEmpty(myList.get(position).studentCode)) {
                            getClassRoomId(myList.get(position).bjyroomId);
                        } else {
                            enterRoom(myList.get(position).studentCode);
                        }
                        break;
                }

            }
        });
    }

    private void getClassList() {
        ClassListRequest request = new ClassListRequest();
        request.startDate = "2020-06-10";
        request.pageNum = pageNum + "";
        // The page size is fixed at 10. With 23 rows, pages 1 and 2 bring 10 each, page 3 brings
        // 3, and page 4 comes back empty, which ends load-more.
        request.pageSize = "10";
        // Only a first-page load shows the pull spinner; later pages use the adapter's load-more
        // footer.
        if (pageNum == 1) {

            smartRefreshLayout.setRefreshing(true);
        }
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getClassList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ClassListBean>(_mActivity) {
                    @Override
                    protected void onSuccess(ClassListBean bean) {
                        if (pageNum == 1) {
                            // The old list is cleared, then myList is pointed at bean.list and
                            // given to the adapter, so the field and the adapter keep sharing one
                            // list.
                            myList.clear();
                            smartRefreshLayout.setRefreshing(false);
                            myList = bean.list;
                            listAdapter.setNewData(myList);
                            if (myList.size() == 0) {
                                listAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            } else {
                                listAdapter.getEmptyView().setVisibility(View.GONE);
                            }
                        } else {
                            // An empty later page marks the end of the data; a page with rows
                            // completes this load and allows the next one to be requested.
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
                        // A failed later page steps pageNum back, so the next load-more asks for
                        // the same page again; a failed first page only stops the spinner.
                        if (pageNum == 1) {
                            smartRefreshLayout.setRefreshing(false);
                        } else {
                            pageNum--;
                            listAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    private void getClassRoomId(String classRoomId) {
        ClassRoomIdRequest request = new ClassRoomIdRequest();
        request.classRoomId = classRoomId;
        // The loader shown here is stopped in onFinish.
        AppLoader.showLoading(_mActivity);
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getClassRoomId(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ClassRoomIdBean>(_mActivity) {
                    @Override
                    protected void onSuccess(ClassRoomIdBean bean) {
                        if (bean != null) {
                            // classTime from the response is passed on as the room id.
                            enterRoom(bean.classTime);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }


    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onSuccess replace the list instead of appending to it.
        pageNum = 1;
        getClassList();

    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is appended to myList in onSuccess; a failed one takes pageNum back.
        pageNum++;
        getClassList();

    }

    public void bindEmptyView() {
        // The adapter shows this layout when it has no data; init hides it until page 1 arrives.
        listAdapter.setEmptyView(R.layout.empty_view);
    }

    private void enterRoom(String roomId) {
        // The student name is read from SpUtil, where FifthTabFragment stores it after fetching
        // student info. Errors from entering the room are only logged.
        InteractiveClassUI.enterRoom(_mActivity, roomId,
                SpUtil.getInstance().getString("studentName"), new InteractiveClassUI.InteractiveClassEnterRoomListener() {
                    @Override
                    public void onError(String s) {
                        LogUtils.e("==s" + s);

                    }
                });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_first_tab;
    }
}
