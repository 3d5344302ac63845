/*
 * Shows the student's class list with swipe-to-refresh and page-by-page load-more, and lets a
 * class be entered from its status button. getClassList feeds the adapter: page 1 replaces the
 * list, later pages are appended, and pageNum records which page is being fetched. Tapping a
 * status of "1" runs enterMyRoom, which picks the live platform from the row's passName. It either
 * joins directly through enterChannelRoom or first opens the device-test screen. onResume reloads
 * page 1 each time the fragment returns, and onPause clears the one-minute polling subscription
 * held in disposables.
 */
package com.fenrotro.android.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.bean.ClassListBean;
import com.fenrotro.android.bean.ClassRoomIdBean;
import com.fenrotro.android.bean.StudentStatusBean;
import com.fenrotro.android.bean.requestBean.ClassListRequest;
import com.fenrotro.android.bean.requestBean.ClassRoomIdRequest;
import com.fenrotro.android.bean.requestBean.StudentStatusRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.NSConfirmDialog;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.activity.TestBeginActivity;
import com.fenrotro.android.view.activity.XdyMyClassActivity;
import com.fenrotro.android.view.adapter.ClassListAdapter;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xdy.libclass.XdyClassEngine;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FirstTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;

    /**
     * The adapter is built on myList; after each page-1 response myList is replaced by the server
     * list and passed to setNewData, and click positions index into myList.
     */
    private ClassListAdapter listAdapter;

    /**
     * The 1-based page that getClassList requests next; onRefresh resets it to 1 and
     * onLoadMoreRequested raises it before fetching.
     */
    private int pageNum = 1;

    private NSConfirmDialog myDialog;

    private List<ClassListBean.Rows> myList = new ArrayList<>();

    public static FirstTabFragment newInstance() {
        Bundle args = new Bundle();

        FirstTabFragment fragment = new FirstTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_first_tab;
    }


    private boolean isFirstShow = true;

    @Override
    protected void init() {
        super.init();

        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        rvList.setLayoutManager(new GridLayoutManager(_mActivity, 1));
        listAdapter = new ClassListAdapter(_mActivity, myList);
        rvList.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(rvList);
        bindEmptyView();
        // Keeps the empty layout hidden until the first page-1 response decides whether the list
        // is empty.
        listAdapter.getEmptyView().setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setColorSchemeResources(R.color.main_color);
        listAdapter.setOnLoadMoreListener(this, rvList);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap can arrive for a row that myList no longer holds, for example right after
                // a refresh shrank the data. Redrawing the list resyncs the rows instead of
                // indexing past the end.
                if (position >= myList.size()) {
                    listAdapter.notifyDataSetChanged();
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_item_status:
                        // Only a status of "1" reacts to the tap; any other status value does
                        // nothing.
                        if (myList.get(position).classRoomStatus.equals("1")) {
                            enterMyRoom(position);
                        }
                        break;

                }
            }
        });

        isFirstShow = false;

    }

    /**
     * The tv_fresh view gives a manual reload through the same page-1 path as a swipe.
     */
    @OnClick({R.id.tv_fresh})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_fresh:
                onRefresh();
                break;
        }
    }

    /**
     * 获取课程列表
     */
    public void getClassList() {
        // Each request asks for 10 rows of page pageNum, sent as strings.
        ClassListRequest request = new ClassListRequest();
        request.startDate = "2020-06-10";
        request.pageNum = pageNum + "";
        request.pageSize = "10";
        // The spinner is shown only for a page-1 load; load-more relies on the adapter's footer
        // instead.
        if (pageNum == 1) {
            smartRefreshLayout.setRefreshing(true);
        }
        addSubscribe(RetrofitServiceManager.getInstance().api()
                .getClassList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ClassListBean>(_mActivity) {
                    @Override
                    protected void onSuccess(ClassListBean bean) {
                        // On page 1 the list is replaced and the empty view toggled on its size.
                        // On later pages an empty response calls loadMoreEnd, which stops further
                        // load-more requests until the next refresh.
                        if (pageNum == 1) {
                            myList.clear();
                            smartRefreshLayout.setRefreshing(false);
                            myList = bean.list;
                            listAdapter.setNewData(myList);
                            if (myList.size()==0){
                                listAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            }else {
                                listAdapter.getEmptyView().setVisibility(View.GONE);
                            }
                        } else {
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
                        // A failed later page is asked for again on the next load-more.
                        if (pageNum > 1) {
                            pageNum--;
                            listAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Hides the shared AppLoader overlay whether the call succeeded or failed.
                        AppLoader.stopLoading();
                    }
                }));
    }


    /**
     * 进入课堂时获取 课堂roomId
     */
    private void getClassRoomId(String classRoomId) {
        // Looks up a room by classRoomId behind a loading overlay. The returned classTime is then
        // used as the room code for enterRoom.
        ClassRoomIdRequest request = new ClassRoomIdRequest();
        request.classRoomId = classRoomId;

        AppLoader.showLoading(_mActivity);
        addSubscribe(RetrofitServiceManager.getInstance().api()
                .getClassRoomId(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ClassRoomIdBean>(_mActivity) {
                    @Override
                    protected void onSuccess(ClassRoomIdBean bean) {
                        if (bean != null) {
                            enterRoom(bean.classTime);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    /**
     * 获取学生上课状态
     */
    private void getStudentStatus(int position) {
        // Sends the row's numeric id as the classRoomId string. A state of "2" lets the student in
        // through enterMyRoom; otherwise the server's msg is shown in a single-button dialog that
        // only closes.
        StudentStatusRequest request = new StudentStatusRequest();
        request.classRoomId = "" + myList.get(position).id;

        AppLoader.showLoading(_mActivity);
        addSubscribe(RetrofitServiceManager.getInstance().api()
                .getStudentStatus(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<StudentStatusBean>(_mActivity) {
                    @Override
                    protected void onSuccess(StudentStatusBean bean) {
                        // The response is acted on only when both the bean and its data are
                        // present.
                        if (bean != null && bean.data != null) {
                            if (bean.state.equals("2")) {
                                //进入房间
                                enterMyRoom(position);
                            } else {
                                new ConfirmClassDialog.Builder(getContext())
                                        .setContent(bean.msg)
                                        .setSingle(true)
                                        .setConfirmText("我知道了")
                                        .setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        })
                                        .builder().show();
                            }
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
        // Resets to page 1 so onSuccess replaces the list rather than appending.
        pageNum = 1;
        getClassList();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, from page 2 this asks for page 3. If that call fails, onError puts pageNum
        // back to 2, so the next load-more asks for page 3 again.
        pageNum++;
        getClassList();
    }

    public void bindEmptyView() {
        listAdapter.setEmptyView(R.layout.empty_class);
    }

    private void enterRoom(String classTime) {
        // The student name comes from the stored "studentName" preference; entry errors are only
        // logged.
        InteractiveClassUI.enterRoom(_mActivity, classTime, SpUtil.getInstance().getString("studentName"), new InteractiveClassUI.InteractiveClassEnterRoomListener() {
            @Override
            public void onError(String s) {
                LogUtils.e("==s" + s);
            }
        });
    }

    /**
     * For "baijiayun" the studentCode is the room code; for "xuedianyun" the studentZBUrl is
     * handed to XdyClassEngine with XdyMyClassActivity. Any other passName does nothing.
     */
    private void enterChannelRoom(String studentCode, String passName, String studentZBUrl) {
        String studentName = SpUtil.getInstance().getString("studentName");
        if (passName.equals("baijiayun")) {
            InteractiveClassUI.enterRoom(_mActivity, studentCode, studentName, new InteractiveClassUI.InteractiveClassEnterRoomListener() {
                @Override
                public void onError(String s) {
                    LogUtils.e("==s" + s);
                }
            });
        } else if (passName.equals("xuedianyun")) {
            //学点云上课
            XdyClassEngine.getInstance().joinClass(_mActivity, XdyMyClassActivity.class, studentZBUrl);
        }


    }


    private void showMyDialog(String message) {

        // One dialog instance is created lazily and reused; each call resets its button text,
        // message and listener before showing it.
        if (myDialog == null) {
            myDialog = new NSConfirmDialog(_mActivity);
        }
        myDialog.setMode(0);
        myDialog.setPostiveBtnText("确定");
        myDialog.setMessage(message);

        myDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    myDialog.cancel();

                }
            }
        });

        myDialog.show();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, so statuses changed while it was in the
        // background show up.
        onRefresh();
        //重新获取一下课堂状态
    }

    @Override
    public void onPause() {
        super.onPause();
        // disposables holds only the poll from getClassPoll, so this stops the timer while the
        // list requests added through addSubscribe are left alone.
        disposables.clear();//取消计时轮询
    }


    private CompositeDisposable disposables = new CompositeDisposable();

    private void getClassPoll() {
        // Clears any earlier timer first, so at most one poll runs at a time.
        disposables.clear();
        // The interval fires at once and then every minute. onBackpressureLatest keeps only the
        // newest tick if the main thread falls behind. Each tick calls onRefresh, so polling
        // always reloads page 1.
        disposables.add(Flowable.interval(0, 1, TimeUnit.MINUTES)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        onRefresh();
                    }
                })
                .subscribe());
    }


    /**
     * 根据直播平台(passName)进入课堂或设备测试页面
     */
    private void enterMyRoom(int position) {
        // Checks run in order: a missing passName gives a toast, and an empty studentCode gives a
        // dialog; in both cases nothing is entered. studentZBUrl defaults to an empty string when
        // the row has none.
        if (myList.get(position).passName == null) {
            ToastUtils.show("无法判断直播平台类型");
            return;
        }
        if (TextUtils.isEmpty(myList.get(position).studentCode)) {
            showMyDialog("进入失败，请联系班主任");
            return;
        }
        String studentZBUrl = "";
        if (!TextUtils.isEmpty(myList.get(position).studentZBUrl)) {
            studentZBUrl = myList.get(position).studentZBUrl;
        }

        String testDate = SpUtil.getInstance().getTestDate();
        // When the stored test date equals today's date formatted as yyyy-MM-dd, the device test
        // is treated as done and the room is joined directly. Otherwise TestBeginActivity opens
        // first.
        if (testDate.equals(NSUtils.getDateToString("yyyy-MM-dd"))) {
            //当测试课为当天时,直接进入房间
            enterChannelRoom(myList.get(position).studentCode, myList.get(position).passName, studentZBUrl);
        } else {
            //跳转到设备测试页面
            if (myList.get(position).passName.equals("baijiayun")) {
                // Baijiayun sends jumpTag 2 with the studentCode. Xuedianyun sends jumpTag 4 and
                // puts studentZBUrl under the "studentCode" key. Any other passName opens nothing.
                startActivity(new Intent(_mActivity, TestBeginActivity.class)
                        .putExtra("jumpTag", 2)
                        .putExtra("studentCode", myList.get(position).studentCode));
            } else if (myList.get(position).passName.equals("xuedianyun")) {
                startActivity(new Intent(_mActivity, TestBeginActivity.class)
                        .putExtra("jumpTag", 4)
                        .putExtra("studentCode", studentZBUrl));
            }
        }
    }

}
