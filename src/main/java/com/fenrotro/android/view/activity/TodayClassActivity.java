/*
 * Shows today's classes in a paged list and lets the student enter a live classroom from a row.
 * Resuming, pull-to-refresh and the title bar's next button reset pageNum to 1 and call
 * getClassList, while reaching the end of the list increments it, so pageNum decides whether a
 * response replaces the list or is appended. Tapping a row's status view runs enterMyRoom, which
 * either enters the room through enterChannelRoom or first opens TestBeginActivity, depending on
 * the stored test date.
 */
package com.fenrotro.android.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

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
import com.xdy.libclass.XdyClassEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//课节列表
public class TodayClassActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The click handler reads rows from myList by adapter position, so myList must hold the same
     * rows the adapter shows.
     */
    private ClassListAdapter listAdapter;
    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;

    /**
     * Page to request next; 1 means a reload that replaces the whole list.
     */
    private int pageNum = 1;
    private List<ClassListBean.Rows> myList = new ArrayList<>();
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Created on first use by showMyDialog, then reused for every later message.
     */
    private NSConfirmDialog myDialog;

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
                onRefresh();
            }
        });

        rvList.setLayoutManager(new GridLayoutManager(this,1));
        listAdapter = new ClassListAdapter(this, myList);
        rvList.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(rvList);
        // The empty view is hidden right after binding so it does not show before the first
        // response; only an empty first page makes it visible.
        bindEmptyView();
        listAdapter.getEmptyView().setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);

        smartRefreshLayout.setColorSchemeResources(R.color.main_color);
        listAdapter.setOnLoadMoreListener(this, rvList);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the status view inside a row reacts, and only for rows whose
                // classRoomStatus is "1"; other taps are ignored.
                if (view.getId() == R.id.tv_item_status) {
                    //进入直播间
                    if (myList.get(position).classRoomStatus.equals("1")) {
                        enterMyRoom(position);
                    }
                }
            }
        });

    }

    /**
     * Asks for one page of ten classes with start and end date both set to today in yyyy-MM-dd
     * form, so only today's classes come back; after one load-more, pageNum 2 is sent as "2".
     */
    public void getClassList() {
        ClassListRequest request = new ClassListRequest();
        request.startDate = NSUtils.getDateToString("yyyy-MM-dd");
        request.endDate = NSUtils.getDateToString("yyyy-MM-dd");
        request.pageNum = pageNum + "";
        request.pageSize = "10";

        if (pageNum == 1) {
            smartRefreshLayout.setRefreshing(true);
        }
        addSubscribe(RetrofitServiceManager.getInstance().api().getClassList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ClassListBean>(this) {
                    @Override
                    protected void onSuccess(ClassListBean bean) {
                        // A first page replaces the list: myList is pointed at the response list,
                        // which the adapter is also given, and the tips line shows classCount out
                        // of totalRecord, e.g. 3/8.
                        if (pageNum == 1) {
                            myList.clear();
                            smartRefreshLayout.setRefreshing(false);
                            myList = bean.list;
                            listAdapter.setNewData(myList);
                            if (myList.size() == 0) {
                                listAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            } else {
                                tvTips.setText("您有" + bean.totalRecord + "节课，已学" + bean.classCount + "/" + bean.totalRecord);
                                listAdapter.getEmptyView().setVisibility(View.GONE);
                            }

                        } else {
                            // On later pages an empty response ends load-more for good, while a
                            // non-empty one is appended and the footer is made ready for the next
                            // page.
                            if (bean.list.size() > 0) {
                                listAdapter.addData(bean.list);
                                listAdapter.loadMoreComplete();
                            } else {
                                listAdapter.loadMoreEnd();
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
        pageNum = 1;
        getClassList();
    }

    /**
     * Increments before requesting, so the next page is asked for, e.g. 1 becomes 2.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        getClassList();
    }

    public void bindEmptyView() {
        listAdapter.setEmptyView(R.layout.empty_class);
    }

    /**
     * "baijiayun" enters through InteractiveClassUI with studentCode and the student name saved in
     * SpUtil, only logging errors; "xuedianyun" joins through XdyClassEngine with zbUrl; any other
     * name does nothing.
     */
    private void enterChannelRoom(String studentCode, String passName, String zbUrl) {
        String studentName = SpUtil.getInstance().getString("studentName");
        if (passName.equals("baijiayun")) {
            //进直播间
            InteractiveClassUI.enterRoom(this, studentCode, studentName, new InteractiveClassUI.InteractiveClassEnterRoomListener() {
                @Override
                public void onError(String s) {
                    LogUtils.e("==s"+s);
                }
            });

        }else if(passName.equals("xuedianyun")){
            XdyClassEngine.getInstance().joinClass(this, XdyMyClassActivity.class,zbUrl);
        }

    }


    /**
     * Mode, button text, message and listener are set again on each call because one dialog
     * instance is shared; the positive button just closes it.
     */
    private void showMyDialog(String text) {
        if (myDialog == null) {
            myDialog = new NSConfirmDialog(this);
        }
        myDialog.setMode(0);
        myDialog.setPostiveBtnText("确定");
        myDialog.setMessage(text);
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

    /**
     * Reloads the first page whenever the activity returns to the foreground, such as coming back
     * from TestBeginActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }
    /**
     * A null passName ends with a toast and an empty studentCode with a dialog. A null or empty
     * studentZBUrl becomes "". If the test date saved in SpUtil equals today, the room opens
     * directly; otherwise TestBeginActivity starts with jumpTag 2 and studentCode for "baijiayun",
     * or jumpTag 4 with studentZBUrl under the studentCode key for "xuedianyun"; other names open
     * nothing.
     */
    private void enterMyRoom(int position){
            if(myList.get(position).passName==null){
                ToastUtils.show("无法判断直播平台类型");
                return;
            }

            if (TextUtils.isEmpty(myList.get(position).studentCode)) {
                showMyDialog("进入失败，请联系班主任");
                return;
            }
            String studentZBUrl="";
            if(!TextUtils.isEmpty(myList.get(position).studentZBUrl)){
                studentZBUrl=myList.get(position).studentZBUrl;
            }

            if(SpUtil.getInstance().getTestDate().equals(NSUtils.getDateToString("yyyy-MM-dd"))){
                //测试日期为今天,直接进直播间
                enterChannelRoom(myList.get(position).studentCode, myList.get(position).passName,studentZBUrl);
            }else{
                if(myList.get(position).passName.equals("baijiayun")){
                    startActivity(new Intent(TodayClassActivity.this, TestBeginActivity.class).putExtra("jumpTag", 2).putExtra("studentCode", myList.get(position).studentCode));
                }else if(myList.get(position).passName.equals("xuedianyun")){
                    startActivity(new Intent(TodayClassActivity.this, TestBeginActivity.class).putExtra("jumpTag", 4).putExtra("studentCode", studentZBUrl));
                }
            }
    }


    @Override
    public int onLayout() {
        return R.layout.activity_today_class;
    }
}
