/*
 * Shows a series of RepeatFragment pages in a ViewPager2, one page per item of a homework details
 * list. The list is fetched using the "stuId" and "homeId" intent extras. init sets up the title
 * bar's back action and starts the request. On success the fragments are built into tabFragments
 * and only then is the adapter set, so the pager stays empty if the list is null or empty. tv_back
 * and tv_next move one page at a time, and setPlay and setStop lock and unlock both swiping and
 * the buttons.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.HomeworkDetailsBean;
import com.fenrotro.android.bean.requestBean.ClassHomeworkDetailsRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.fragment.RepeatFragment;
import com.fenrotro.android.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ListenerAndRepeatActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.vp_content)
    ViewPager2 vpContent;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Filled once by the request callback and read by both the adapter and onClick; nothing
     * removes items from it.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    private ContentPagerAdapter contentAdapter;
    private String stuId;
    private String homeId;


    @Override
    protected void init() {
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        stuId = getIntent().getStringExtra("stuId");
        homeId = getIntent().getStringExtra("homeId");
        getHomeworkDetailsList();
    }
    @OnClick({R.id.tv_back, R.id.tv_next})
    public void onClick(View v) {
        // With 3 pages and currentItem 2, tv_next sees 2 == 3 - 1, shows the toast and stays put;
        // at item 0, tv_back does the same.
        int currentItem = vpContent.getCurrentItem();
        switch (v.getId()) {
            case R.id.tv_back:
                if (currentItem == 0) {
                    ToastUtils.show("已经是第一页");
                    return;
                }
                vpContent.setCurrentItem(currentItem - 1);
                break;
            case R.id.tv_next:
                if (currentItem == (tabFragments.size() - 1)) {
                    ToastUtils.show("已经是最后一页");
                    return;
                }
                vpContent.setCurrentItem(currentItem + 1);
                break;
            default:
                break;
        }

    }

    @Override
    public int onLayout() {
        return R.layout.activity_listener_and_repeat;
    }

    // 获取列表
    private void getHomeworkDetailsList() {
        // The loading indicator is stopped in onFinish.
        AppLoader.showLoading(this);
        ClassHomeworkDetailsRequest request = new ClassHomeworkDetailsRequest();
        // The student id goes into the request's id field and the homework id into configId.
        request.id = stuId;
        request.configId = homeId;
        // The request runs on the io scheduler and results come back on the main thread, so
        // onSuccess can touch the pager directly.
        addSubscribe(RetrofitServiceManager.getInstance().api().getHomeworkDetailsList(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubcriber<HomeworkDetailsBean>(this) {
            @Override
            protected void onSuccess(HomeworkDetailsBean homeworkDetailsBean) {
                if (homeworkDetailsBean != null && homeworkDetailsBean.list != null && homeworkDetailsBean.list.size() > 0) {

                    // Fragments are added in list order, so page index i shows list item i.
                    for (int i = 0; i < homeworkDetailsBean.list.size(); i++) {
                        tabFragments.add(RepeatFragment.newInstance(homeworkDetailsBean.list.get(i)));
                    }
                    // The adapter is created only after the list is filled; getItemCount reads
                    // tabFragments live.
                    contentAdapter = new ContentPagerAdapter(ListenerAndRepeatActivity.this);
                    vpContent.setAdapter(contentAdapter);
                }
            }

            @Override
            protected void onFinish() {
                AppLoader.stopLoading();
            }
        }));
    }


    class ContentPagerAdapter extends FragmentStateAdapter {
        public ContentPagerAdapter(FragmentActivity fm) {
            super(fm);
        }

        @Override
        public Fragment createFragment(int position) {

            // Returns the fragment built earlier instead of a new one, so each position always
            // maps to the same instance.
            return tabFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return tabFragments.size();
        }

    }

    // 设置视图是否允许左右滑动
    public void setPlay() {
        vpContent.setUserInputEnabled(false);
        tvNext.setEnabled(false);
        tvBack.setEnabled(false);
    }

    public void setStop() {
        vpContent.setUserInputEnabled(true);
        tvNext.setEnabled(true);
        tvBack.setEnabled(true);
    }
}
