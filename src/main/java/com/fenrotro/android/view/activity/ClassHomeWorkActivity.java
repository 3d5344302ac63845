/*
 * Lists the homework items of one assignment and opens the matching exercise screen, report or
 * notice when an item is tapped. The list is fetched on every onResume using the id from the
 * launching intent. The response replaces both the rows and the status typeId, and typeId then
 * decides the footer tip and what a report tap does. Report rows (configId "5") get a signId
 * derived from that status, so the click handler can tell reviewed reports from unreviewed ones.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.HomeworkBean;
import com.fenrotro.android.bean.WebViewNoUrlParamsBean;
import com.fenrotro.android.bean.requestBean.ClassHomeworkRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.view.adapter.ClassHomeWorkAdapter;
import com.fenrotro.android.view.dialog.SimpleDialog;
import com.fenrotro.android.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassHomeWorkActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    private ClassHomeWorkAdapter mAdapter;
    private List<HomeworkBean.HomeworkListBean> mList = new ArrayList<>();//作业列表
    /**
     * Request code for the exercise screens. No result is handled here; the list refreshes through
     * onResume when those screens close.
     */
    private static final int REQUEST_REFRESH_CODE = 769;
    /**
     * Assignment id from the intent's "id" extra. It is sent in the request and passed on to
     * exercise screens as stuId.
     */
    private String mId;
    /**
     * Review status. It starts from the "stuJobCommitStatus" extra and is overwritten by each
     * response. The values "1", "2" and "3" have footer tips, and "3" marks reports as reviewed.
     */
    private String typeId;
    private String mState;

    @Override
    public int onLayout() {
        return R.layout.activity_class_home_work;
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
        mId = getIntent().getStringExtra("id");
        typeId = getIntent().getStringExtra("stuJobCommitStatus");
        initAdapter();
    }

    private void getHomeworkList() {
        // The loading indicator shown here is hidden again in onFinish.
        AppLoader.showLoading(this);
        ClassHomeworkRequest request = new ClassHomeworkRequest();
        request.id = mId;
        addSubscribe(RetrofitServiceManager.getInstance().api().getHomeworkList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<HomeworkBean>(this) {
                    @Override
                    protected void onSuccess(HomeworkBean bean) {
                        if (bean != null) {
                            mList.clear();
                            // The response list replaces mList, so positions in the click handler
                            // index the newest rows.
                            mList = bean.materList;
                            typeId = bean.typeId;
                            // Only configId "5" rows get a signId: "1" when typeId is "3",
                            // otherwise "2". For example, typeId "2" gives signId "2", so tapping
                            // the report shows the waiting notice.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).configId.equals("5")) {
                                    if (bean.typeId.equals("3")) {//已点评
                                        mList.get(i).signId = "1";
                                    } else {
                                        mList.get(i).signId = "2";//未点评
                                    }
                                }
                            }
                            mAdapter.setNewData(mList);
                            if (mList.size() == 0) {
                                mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            } else {
                                mAdapter.getEmptyView().setVisibility(View.GONE);
                            }
                            // The footer is rebuilt after each load because its tip depends on the
                            // typeId just returned.
                            addFooter();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassHomeWorkAdapter(mList);
        rv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rv);
        bindEmptyView();
        // Hidden until the first response decides whether the list is empty.
        mAdapter.getEmptyView().setVisibility(View.GONE);
        // A first footer is built from the intent's status before any response arrives.
        addFooter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = null;
            // Items "1" to "4" create an intent for an exercise screen, and the extras added after
            // the switch apply to all of them. Item "5" never sets an intent, so it opens the
            // report or a dialog instead of an exercise screen.
            switch (mList.get(position).configId) {
                case "1"://口部操
                    intent = new Intent(this, DoHomeworkActivity.class);
                    intent.putExtra("title", "口部操");
                    break;
                case "2"://听录练习
                    intent = new Intent(this, ListenerAndRepeatActivity.class);
                    break;
                case "3"://课堂测试
                    intent = new Intent(this, ClassroomTestActivity.class);
                    break;
                case "4"://情商小问答
                    intent = new Intent(this, DoHomeworkActivity.class);
                    intent.putExtra("title", "情商小问答");
                    break;
                case "5"://作业报告
                    // A reviewed report opens the homework report page for this assignment's id.
                    if (mList.get(position).signId.equals("1")) {//已点评
                        WebViewNoUrlParamsBean bean = new WebViewNoUrlParamsBean(WebViewNoUrlActivity.HOMEWORK_REPORT);
                        bean.id = mId;
                        WebViewNoUrlActivity.enterActivity(this, "作业报告", bean);
                    } else {
                        // For an unreviewed report, typeId "1" and "2" each show a one-button
                        // notice; any other value shows nothing.
                        if (typeId.equals("1")) {
                            new SimpleDialog.Builder(this).setContent("全部作业完成后，老师才能点评哦~")
                                    .setSingle(true)
                                    .setConfirmText("确定")
                                    .builder()
                                    .show();
                        } else if (typeId.equals("2")) {
                            new SimpleDialog.Builder(this).setContent("作业已全部提交，老师正在努力点评中，请耐心等待注意短信提醒哦~")
                                    .setSingle(true)
                                    .setConfirmText("确定")
                                    .builder()
                                    .show();
                        }
                    }
                    break;
            }
            if (intent != null) {
                intent.putExtra("stuId", mId);
                // homeId carries the item's configId, which the exercise screens receive as their
                // type.
                intent.putExtra("homeId", mList.get(position).configId);
                startActivityForResult(intent, REQUEST_REFRESH_CODE);

            }
        });
    }

    public void bindEmptyView() {
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return from a started screen, so finished exercises
        // appear without handling onActivityResult.
        getHomeworkList();
    }

    private void addFooter() {
        // A new footer view is inflated on each call. Removing all footers first keeps at most one
        // on the list.
        View footerView = View.inflate(this, R.layout.foot_view_homework, null);
        TextView tvTips = footerView.findViewById(R.id.tv_tips);
        // A typeId other than "1", "2" or "3" leaves the tip with whatever text the footer layout
        // holds.
        switch (typeId) {
            case "1":
                tvTips.setText("提示：全部作业完成后，老师才能点评哦~");
                break;
            case "2":
                tvTips.setText("提示：作业已全部提交，老师正在努力点评中，请耐心等待注意短信提醒哦~");
                break;
            case "3":
                tvTips.setText("提示：老师点评作业啦，快去查看作业报告吧~");
                break;
        }
        // The footer is attached only once the adapter exists.
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footerView);
        }
    }
}
