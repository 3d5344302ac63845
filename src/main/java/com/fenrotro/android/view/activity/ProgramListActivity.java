/*
 * Shows a tabbed list of program categories, one ProgramListFragment page per category. init reads
 * the "jumpTag" extra: 1 sets one title and fetches the free list, 2 sets another title and
 * fetches the paid list, and any other value leaves the screen with no title and no request. Each
 * fetch runs on the io scheduler and delivers on the main thread. On a non-empty result it calls
 * initTabView, which builds the tab labels and fragments and hooks the ViewPager to the TabLayout.
 * Subscriptions are registered through BaseActivity's addSubscribe.
 */
package com.fenrotro.android.view.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.adapter.ContentPager2Adapter;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.HomeProgramBean;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.view.fragment.ProgramListFragment;
import com.fenrotro.android.widgets.TitleBar;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProgramListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tl_free)
    TabLayout tlFree;
    @BindView(R.id.vp_free)
    ViewPager vpFree;
    private ContentPager2Adapter contentAdapter;
    private String[] tabIndicators;
    private Fragment[] tabFragments;
    private List<HomeProgramBean> programList = new ArrayList<>();
    /**
     * The value read from the intent is passed unchanged to every ProgramListFragment created in
     * initTabView.
     */
    private int jumpTag = 0;//1、免费 2、付费

    @Override
    protected void init() {
        super.init();
        // Defaults to 0 when the extra is missing, which matches neither branch below, so no list
        // is requested.
        jumpTag = getIntent().getIntExtra("jumpTag", 0);

        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        if (jumpTag == 1) {
            titleBar.setTitle("公开课程");
            getProgramaFreeList();
        } else if (jumpTag == 2) {
            titleBar.setTitle("精品课程");
            getProgramaPayList();
        }
    }

    @Override
    public int onLayout() {
        return R.layout.activity_program_list;
    }

    /**
     * 获取更多免费节目单
     */
    public void getProgramaFreeList() {
        // The Observable is subscribed with io for the request and the main thread for delivery,
        // because onSuccess touches views.
        addSubscribe(RetrofitServiceManager.getInstance().api().getMoreProgramaFree()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<List<HomeProgramBean>>(this) {
                    @Override
                    protected void onSuccess(List<HomeProgramBean> beans) {
                        // A null or empty list is ignored, leaving the pager without an adapter.
                        if (null != beans && beans.size() > 0) {
                            initTabView(beans);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Stops the app-wide loading indicator through AppLoader.
                        AppLoader.stopLoading();
                    }
                })
        );
    }

    /**
     * 获取更多付费节目单
     */
    public void getProgramaPayList() {
        // Same flow as the free list; only the API call differs.
        addSubscribe(RetrofitServiceManager.getInstance().api().getMoreProgramaPay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<List<HomeProgramBean>>(this) {
                    @Override
                    protected void onSuccess(List<HomeProgramBean> beans) {
                        if (null != beans && beans.size() > 0) {
                            initTabView(beans);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                })
        );
    }

    /**
     * Replaces programList with the response and sizes both arrays from it, so tab i, label i and
     * fragment i all refer to the same category.
     */
    private void initTabView(List<HomeProgramBean> beans) {
        programList = beans;
        tabIndicators = new String[programList.size()];
        tabFragments = new Fragment[programList.size()];
        for (int i = 0; i < programList.size(); i++) {
            tabIndicators[i] = programList.get(i).programaName;
            // Names longer than four characters are cut to their first four plus "...", so a
            // six-character name shows as four characters followed by "...".
            if (programList.get(i).programaName.length() > 4) {
                tabIndicators[i] = programList.get(i).programaName.substring(0, 4) + "...";
            } else {
                tabIndicators[i] = programList.get(i).programaName;
            }
            tabFragments[i] = new ProgramListFragment(programList.get(i).id, jumpTag);
        }
        contentAdapter = new ContentPager2Adapter(getSupportFragmentManager(), tabFragments, tabIndicators);
        vpFree.setAdapter(contentAdapter);
        // The offscreen limit equals the page count, so each category fragment stays alive once
        // created rather than being recreated on swipe.
        vpFree.setOffscreenPageLimit(programList.size());
        // The tabs are taken from the pager's adapter, so this must follow setAdapter.
        tlFree.setupWithViewPager(vpFree);
    }
}
