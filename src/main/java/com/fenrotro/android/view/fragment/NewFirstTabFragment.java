/*
 * Builds the home tab screen: an image banner loaded once in init, plus two tabbed sections of
 * program groups, one free and one paid. Both sections are fetched again on every resume, along
 * with the student's profile when a login token is stored. Each request runs on the io scheduler
 * and delivers to the main thread through an RxSubcriber. Its onSuccess fills the shared lists and
 * arrays, then rebuilds the matching ViewPager2 adapter and TabLayoutMediator. Actions that need
 * an account check the stored token first and otherwise show a login prompt through jumpToLogin.
 */
package com.fenrotro.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.adapter.ContentPagerAdapter;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.bean.AdvertisementBean;
import com.fenrotro.android.bean.HomeProgramBean;
import com.fenrotro.android.bean.StudentInfoBean;
import com.fenrotro.android.bean.requestBean.AdvertisementRequest;
import com.fenrotro.android.bean.requestBean.HomeProgramaRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.activity.ClassCalendarActivity;
import com.fenrotro.android.view.activity.LoginActivity;
import com.fenrotro.android.view.activity.ProgramListActivity;
import com.fenrotro.android.view.activity.TodayClassActivity;
import com.fenrotro.android.view.activity.WebViewActivity;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.view.dialog.HomeNewDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.stx.xhb.androidx.XBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签式页面
 */
public class NewFirstTabFragment extends BaseFragment {

    @BindView(R.id.tl_free)
    TabLayout tlFree;
    @BindView(R.id.vp_free)
    ViewPager2 vpFree;
    @BindView(R.id.tl_not_free)
    TabLayout tlNotFree;
    @BindView(R.id.vp_pay)
    ViewPager2 vpPay;
    @BindView(R.id.xbanner)
    XBanner xBanner;
    @BindView(R.id.ll_free)
    LinearLayout llFree;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.v_pay)
    View vPay;

    /**
     * Banner image addresses, filled in the same order as xBannerList, so one banner position
     * indexes both lists alike.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Never filled in this class, so the banner always receives an empty title list.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Replaced wholesale by the advertisement response; the banner click handler reads isJump,
     * isLogin and linkAddress from it by position.
     */
    private List<AdvertisementBean> xBannerList = new ArrayList<>();
    private List<HomeProgramBean> programFreeList = new ArrayList<>();
    private List<HomeProgramBean> programPayList = new ArrayList<>();

    /**
     * Tab captions, one per program group; the mediator strategies read these arrays by tab
     * position, so they are filled before attach is called.
     */
    private String[] freeTitles;
    private String[] payTitles;
    private Fragment[] tabFreeFragments;
    private Fragment[] tabPayFragments;

    /**
     * Kept between responses so that the next rebuild can detach the old mediator before creating
     * a new one.
     */
    private ContentPagerAdapter contentFreeAdapter;
    private ContentPagerAdapter contentPayAdapter;
    private TabLayoutMediator freeMediator;
    private TabLayoutMediator payMediator;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static NewFirstTabFragment newInstance() {
        Bundle args = new Bundle();
        NewFirstTabFragment fragment = new NewFirstTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        // The banner is requested only here, unlike the program lists, which reload in onResume.
        getAdvertisement();

        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Only entries with isJump equal to 1 navigate; any other value makes the click do
                // nothing.
                if (xBannerList.get(position).isJump == 1) {
                    String url = xBannerList.get(position).linkAddress;
                    // Entries with isLogin 1 need a session: the stored token is appended as a
                    // query parameter, e.g. linkAddress /page with token T opens /page?token=T.
                    // Without a token, the login prompt appears instead.
                    if (xBannerList.get(position).isLogin == 1) {
                        if (!TextUtils.isEmpty(SpUtil.getInstance().getToken())) {
                            startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("title", "").putExtra("url", (url + "?token=" + SpUtil.getInstance().getToken())));
                        } else {
                            jumpToLogin();
                        }
                    } else {
                        startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("title", "").putExtra("url", url));
                    }
                }
            }
        });
    }

    @OnClick({ R.id.tv_class, R.id.tv_calender, R.id.tv_free, R.id.tv_not_free })
    public void onclick(View view) {
        // The two class screens require a stored token. The two list buttons open
        // ProgramListActivity with jumpTag 1 for free or 2 for paid, the same flags the tab pages
        // receive.
        switch (view.getId()) {
            case R.id.tv_class:
                if (!TextUtils.isEmpty(SpUtil.getInstance().getToken())) {
                    startActivity(new Intent(_mActivity, TodayClassActivity.class));
                } else {
                    jumpToLogin();
                }
                break;
            case R.id.tv_calender:
                if (!TextUtils.isEmpty(SpUtil.getInstance().getToken())) {
                    startActivity(new Intent(_mActivity, ClassCalendarActivity.class));
                } else {
                    jumpToLogin();
                }
                break;
            case R.id.tv_free:
                Bundle bundle = new Bundle();
                bundle.putInt("jumpTag", 1);
                startActivity(new Intent(_mActivity, ProgramListActivity.class).putExtras(bundle));
                break;
            case R.id.tv_not_free:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("jumpTag", 2);
                startActivity(new Intent(_mActivity, ProgramListActivity.class).putExtras(bundle1));
                break;
            default:
                break;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Student info needs a session, so it is fetched only when a token exists; both program
        // lists reload on each resume.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getToken())) {
            getStudentInfo();
        }
        getProgramaFreeList();
        getProgramaPayList();

    }

    @Override
    public int onLayout() {
        return R.layout.fragment_first_tab_new;
    }

    /**
     * 获取广告
     */
    public void getAdvertisement() {
        // Shows the loader; the onFinish handlers of every request in this class call stopLoading,
        // including the list requests, which do not show it themselves.
        AppLoader.showLoading(_mActivity);
        AdvertisementRequest bean = new AdvertisementRequest();
        bean.id = "18";
        addSubscribe(RetrofitServiceManager.getInstance().api().getAdvertisement(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubcriber<List<AdvertisementBean>>(_mActivity) {
            @Override
            protected void onSuccess(List<AdvertisementBean> bean) {
                // A null or empty response leaves the banner without data.
                if (bean != null && bean.size() > 0) {
                    xBannerList = bean;
                    for (int i = 0; i < bean.size(); i++) {
                        picList.add(bean.get(i).photoAddress);
                    }
                    initPic();
                }
            }

            @Override
            protected void onFinish() {
                AppLoader.stopLoading();
            }
        }));
    }

    private void initPic() {
        // setData takes the image and title lists; loadBanner then loads each position's address
        // with Glide.
        xBanner.setData(picList, titleList);
        xBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Rounds the image corners with a radius of 10 pixels. The banner item view is
                // cast to ImageView, so each banner item must be one.
                RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(10));
                Glide.with(_mActivity).load(picList.get(position)).apply(bitmapTransform).into((ImageView) view);
            }
        });
    }

    /**
     * 获取系列课列表显示
     */
    public void getProgramaFreeList() {
        HomeProgramaRequest bean = new HomeProgramaRequest();
        bean.pageNum = "1";
        // Requests the first page with up to three groups; each returned group becomes one tab.
        bean.pageSize = "3";
        addSubscribe(RetrofitServiceManager.getInstance().api().getHomeProgramaFree(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubcriber<List<HomeProgramBean>>(_mActivity) {
            @Override
            protected void onSuccess(List<HomeProgramBean> bean) {
                // On a null or empty result, the free section's visibility is left as it was,
                // unlike the paid list, which hides its views.
                if (bean != null && bean.size() > 0) {
                    llFree.setVisibility(View.VISIBLE);
                    programFreeList = bean;
                    freeTitles = new String[programFreeList.size()];
                    tabFreeFragments = new Fragment[programFreeList.size()];

                    for (int i = 0; i < programFreeList.size(); i++) {
                        // Captions longer than four characters are cut to four plus an ellipsis,
                        // e.g. a nine-character name becomes its first four characters followed by
                        // "...".
                        if (programFreeList.get(i).programaName.length() > 4) {
                            freeTitles[i] = programFreeList.get(i).programaName.substring(0, 4) + "...";
                        } else {
                            freeTitles[i] = programFreeList.get(i).programaName;
                        }
                        // Each tab page gets that group's item list and mode 1; the paid list
                        // passes mode 2.
                        tabFreeFragments[i] = new ProgramPayFragment(programFreeList.get(i).list, 1);
                    }

                    //tab等对应的item的adapter
                    contentFreeAdapter = new ContentPagerAdapter(getActivity(), tabFreeFragments, freeTitles);
                    vpFree.setAdapter(contentFreeAdapter);
                    // Swiping is disabled, so pages change only through tab selection.
                    vpFree.setUserInputEnabled(false);

                    //TabLayout+ViewPager2完成联动操作
                    if (freeMediator != null) {
                        // Each resume rebuilds the adapter, so any mediator from an earlier
                        // response is detached before a new one is made. TabLayoutMediator.attach
                        // requires the pager adapter to be set already, which is why setAdapter
                        // runs first.
                        freeMediator.detach();
                    }
                    freeMediator = new TabLayoutMediator(tlFree, vpFree, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(TabLayout.Tab tab, int position) {
                            //给tab设置对应的title
                            tab.setText(freeTitles[position]);
                        }
                    });
                    // Attaching builds one tab per adapter page and labels each from freeTitles.
                    freeMediator.attach();
                }
            }

            @Override
            protected void onFinish() {
                AppLoader.stopLoading();
            }
        }));
    }

    /**
     * Follows the same flow as getProgramaFreeList for the paid groups, except that a null or
     * empty response hides the paid section, its pager and the v_pay view.
     */
    public void getProgramaPayList() {
        HomeProgramaRequest bean = new HomeProgramaRequest();
        bean.pageNum = "1";
        bean.pageSize = "3";
        addSubscribe(RetrofitServiceManager.getInstance().api().getHomeProgramaPay(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubcriber<List<HomeProgramBean>>(_mActivity) {
            @Override
            protected void onSuccess(List<HomeProgramBean> bean) {
                if (bean != null && bean.size() > 0) {
                    llPay.setVisibility(View.VISIBLE);
                    // All three views are made visible in case an earlier empty response hid them.
                    vpPay.setVisibility(View.VISIBLE);
                    vPay.setVisibility(View.VISIBLE);
                    programPayList = bean;
                    payTitles = new String[programPayList.size()];
                    tabPayFragments = new Fragment[programPayList.size()];
                    for (int i = 0; i < programPayList.size(); i++) {
                        if (programPayList.get(i).programaName.length() > 4) {
                            payTitles[i] = programPayList.get(i).programaName.substring(0, 4) + "...";
                        } else {
                            payTitles[i] = programPayList.get(i).programaName;
                        }
                        tabPayFragments[i] = new ProgramPayFragment(programPayList.get(i).list, 2);
                    }

                    //tab等对应的item的adapter
                    contentPayAdapter = new ContentPagerAdapter(getActivity(), tabPayFragments, payTitles);
                    vpPay.setAdapter(contentPayAdapter);
                    vpPay.setUserInputEnabled(false);
                    //TabLayout+ViewPager2完成联动操作
                    if (payMediator != null) {
                        payMediator.detach();
                    }
                    payMediator = new TabLayoutMediator(tlNotFree, vpPay, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(TabLayout.Tab tab, int position) {
                            //给tab设置对应的title
                            tab.setText(payTitles[position]);
                        }
                    });
                    payMediator.attach();
                } else {
                    llPay.setVisibility(View.GONE);
                    vpPay.setVisibility(View.GONE);
                    vPay.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFinish() {
                AppLoader.stopLoading();
            }
        }));
    }

    /**
     * 获取学生是否可领赠课
     */
    private void getStudentInfo() {
        AppLoader.showLoading(_mActivity);
        addSubscribe(RetrofitServiceManager.getInstance().api().getStudentInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubcriber<StudentInfoBean>(_mActivity) {
            @Override
            protected void onSuccess(StudentInfoBean bean) {
                if (bean != null) {
                    // Caches the profile fields in SpUtil as strings; age is converted with + "",
                    // so an age of 7 is stored as the text 7.
                    SpUtil.getInstance().setString("studentName", bean.studentName);
                    SpUtil.getInstance().setString("age", bean.age + "");
                    SpUtil.getInstance().setString("phone", bean.phone);
                    SpUtil.getInstance().setString("sex", bean.sex);

                    // Only studentType 2 gets the offer dialog; confirming it calls
                    // getStudentAddOrder to claim the lesson.
                    if (bean.studentType == 2) {
                        new HomeNewDialog.Builder(_mActivity).setContent("咘噜VIP送您1节体验课").setOnClickListener(new HomeNewDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                getStudentAddOrder();
                            }
                        }).builder().show();
                    }
                }
            }

            @Override
            protected void onFinish() {
                AppLoader.stopLoading();
            }
        }));
    }

    /**
     * Claims the offered lesson. The response body is ignored, and success only shows a toast.
     */
    private void getStudentAddOrder() {
        AppLoader.showLoading(_mActivity);
        addSubscribe(RetrofitServiceManager.getInstance().api().getStudentAddOrder().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubcriber<Object>(_mActivity) {
            @Override
            protected void onSuccess(Object bean) {
                ToastUtils.show("领取成功");
            }

            @Override
            protected void onFinish() {
                AppLoader.stopLoading();
            }
        }));
    }

    /**
     * Shows a two-button dialog saying the user is not logged in. Only the confirm button has a
     * handler set here, and it opens LoginActivity.
     */
    private void jumpToLogin() {
        new ConfirmClassDialog.Builder(_mActivity).setContent("您尚未登录，请先登录").setSingle(false).setCancelText("取消").setConfirmText("去登录").setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(_mActivity, LoginActivity.class));
            }
        }).builder().show();
    }
}
