/*
 * Shows a student's classroom test as pages in a ViewPager2, one ClassroomTestFragment per item
 * returned by the homework details request. init reads the stuId and homeId intent extras and
 * starts the request. On success the fragments are built into tabFragments, and only then is the
 * pager adapter attached; that adapter reads the list for both the page count and the fragments.
 * The tv_back and tv_next buttons step one page at a time, with a toast at either end.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import androidx.annotation.NonNull;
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
import com.fenrotro.android.view.fragment.ClassroomTestFragment;
import com.fenrotro.android.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassroomTestActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.vp_content)
    ViewPager2 vpContent;

    /**
     * Filled once by the request callback; ContentPagerAdapter serves these exact instances by
     * position.
     */
    private List<Fragment>       tabFragments   = new ArrayList<>();
    private ContentPagerAdapter contentAdapter;
    private String               stuId;
    private String               homeId;

    @Override
    protected void init() {

        // Only the back action is handled; the title bar's next action does nothing here.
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
    public void onClick(View view) {
        // Example: with 5 pages and pos 4, next shows the last-page toast; with pos 2 it moves to
        // page index 3.
        int pos = vpContent.getCurrentItem();
        switch (view.getId()) {
            case R.id.tv_back:
                if (pos == 0) {
                    ToastUtils.show("已经是第一页");
                } else {
                    vpContent.setCurrentItem(pos - 1);
                }
                break;
            case R.id.tv_next:
                if (pos == tabFragments.size() - 1) {
                    ToastUtils.show("已经是最后一页");
                } else {
                    vpContent.setCurrentItem(pos + 1);
                }
                break;
        }
    }

    private void getHomeworkDetailsList() {

        // The loading indicator is stopped in onFinish below rather than in onSuccess.
        AppLoader.showLoading(this);
        ClassHomeworkDetailsRequest request = new ClassHomeworkDetailsRequest();
        // The request pairs stuId as id with homeId as configId.
        request.id = stuId;
        request.configId = homeId;
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getHomeworkDetailsList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<HomeworkDetailsBean>(this) {
                    @Override
                    protected void onSuccess(HomeworkDetailsBean homeworkDetailsBean) {
                        // A null body, a null list or an empty list leaves the pager without an
                        // adapter, so no pages appear.
                        if (homeworkDetailsBean != null && homeworkDetailsBean.list != null && homeworkDetailsBean.list.size() > 0) {
                            for (int i = 0; i < homeworkDetailsBean.list.size(); i++) {
                                tabFragments.add(ClassroomTestFragment.newInstance(homeworkDetailsBean.list.get(i)));
                            }
                            contentAdapter = new ContentPagerAdapter(ClassroomTestActivity.this);
                            vpContent.setAdapter(contentAdapter);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    @Override
    public int onLayout() {
        return R.layout.activity_classroom_test;
    }

    /**
     * createFragment returns the stored fragment rather than building a new one, so each position
     * maps straight onto tabFragments.
     */
    class ContentPagerAdapter extends FragmentStateAdapter {

        public ContentPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return tabFragments.size();
        }
    }


}
