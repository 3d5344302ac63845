/*
 * Shows the signed-in student's profile on the "我的" tab and opens the related screens when its
 * entries are tapped. Each time the fragment resumes, getStudentInfo requests the profile off the
 * main thread, keeps the result in infoBean, writes several fields to SpUtil and fills the bound
 * views. FifthTabFragment_ViewBinding fills the view fields and sends every tap to click, which
 * starts the matching activity. Three of the entries need infoBean and do nothing until a fetch
 * has succeeded.
 */
package com.fenrotro.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.base.Configs;
import com.fenrotro.android.bean.StudentInfoBean;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.GlideRoundTransform;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.ClassRecordNewActivity;
import com.fenrotro.android.view.activity.EditClassCodeActivity;
import com.fenrotro.android.view.activity.ExpendClassActivity;
import com.fenrotro.android.view.activity.OrderRecordActivity;
import com.fenrotro.android.view.activity.PersonInfoActivity;
import com.fenrotro.android.view.activity.SettingActivity;
import com.fenrotro.android.view.activity.WebViewActivity;
import com.fenrotro.android.view.activity.WorkCheckListActivity;
import com.fenrotro.android.view.activity.XdyTestActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的
 */
public class FifthTabFragment extends BaseFragment {

    /**
     * These view fields are set by FifthTabFragment_ViewBinding and set back to null by its
     * unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.iv_header) ImageView ivHeader;//头像
    @BindView(R.id.tv_mine_name) TextView tvName;
    @BindView(R.id.tv_mine_sex) TextView tvSex;
    @BindView(R.id.tv_mine_class) TextView tvClass;
    @BindView(R.id.tv_mine_age) TextView tvAge;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_coin) TextView tvCoin;
    @BindView(R.id.tv_give_class) TextView tvGiveClass;

    /**
     * Null until the first successful fetch, then replaced on each later success; click checks it
     * so that person info, banner and expend taps are ignored until data has loaded.
     */
    private StudentInfoBean infoBean;

    /**
     * 实例化
     *
     * @return FifthTabFragment
     */
    public static FifthTabFragment newInstance() {
        // The arguments Bundle is empty; the fragment reads nothing from it.
        Bundle args = new Bundle();
        FifthTabFragment fragment = new FifthTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onLayout() {
        // Every id that FifthTabFragment_ViewBinding looks up must exist in this layout, or the
        // lookup there throws.
        return R.layout.fragment_fifth_tab_new;
    }

    @Override
    protected void init() {
        // Adds nothing of its own; data is loaded in onResume instead, so it is fetched again on
        // each return to the tab.
        super.init();
    }

    /**
     * The ten ids here match the ten views that FifthTabFragment_ViewBinding gives click
     * listeners, so all taps arrive in this one method.
     */
    @OnClick({R.id.iv_person_info, R.id.ll_expend, R.id.ll_mine_class, R.id.ll_mine_xuedian, R.id.ll_mine_service, R.id.ll_mine_setting, R.id.ll_mine_order, R.id.ll_mine_record, R.id.ll_mine_checkwork, R.id.iv_banner})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_person_info:
                // PersonInfoActivity is started only after a profile has loaded.
                if (infoBean != null) {
                    startActivity(new Intent(_mActivity, PersonInfoActivity.class));
                }
                break;
            case R.id.ll_mine_class:
                //更改班级
                startActivity(new Intent(_mActivity, EditClassCodeActivity.class));
                break;
            case R.id.ll_mine_xuedian:
                //学点
                startActivity(new Intent(_mActivity, XdyTestActivity.class));
                break;
            case R.id.ll_mine_order:
                //订单记录
                startActivity(new Intent(_mActivity, OrderRecordActivity.class));
                break;
            case R.id.ll_mine_record:
                startActivity(new Intent(_mActivity, ClassRecordNewActivity.class));
                break;
            case R.id.ll_mine_service:
                // The title and URL go to WebViewActivity as the extras "title" and "url"; this
                // page uses the fixed Configs.USER_SERVICE address.
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("title", "用户协议与隐私")
                        .putExtra("url", Configs.USER_SERVICE));
                break;
            case R.id.ll_mine_setting:
                startActivity(new Intent(_mActivity, SettingActivity.class));
                break;
            case R.id.ll_mine_checkwork:
                startActivity(new Intent(_mActivity, WorkCheckListActivity.class));
                break;
            case R.id.iv_banner:
                // Unlike the service page, the banner's URL comes from the fetched profile
                // (referAcUrl), so the tap is ignored while infoBean is null.
                if (infoBean != null) {
                    startActivity(new Intent(_mActivity, WebViewActivity.class)
                            .putExtra("title", "邀请有礼")
                            .putExtra("url", infoBean.referAcUrl));
                }

                break;
            case R.id.ll_expend:
                if (infoBean != null) {
                    startActivity(new Intent(_mActivity, ExpendClassActivity.class));
                }
                break;
        }
    }

    /**
     * 获取我的信息
     */
    private void getStudentInfo() {
        // The request runs on an io thread and its result arrives on the main thread, which lets
        // onSuccess write to views directly.
        addSubscribe(RetrofitServiceManager.getInstance().api()
                .getStudentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<StudentInfoBean>(_mActivity) {

                    @Override
                    protected void onSuccess(StudentInfoBean bean) {
                        // infoBean is set before the views are filled, so click sees the new
                        // profile as soon as it arrives.
                        infoBean = bean;
                        // Profile values are written to SpUtil under fixed keys; age is turned
                        // into a string first, so 0 is stored as "0".
                        SpUtil.getInstance().setString("studentName", bean.studentName);
                        SpUtil.getInstance().setString("age", String.valueOf(bean.age));
                        SpUtil.getInstance().setString("phone", bean.phone);
                        SpUtil.getInstance().setString("sex", bean.sex);
                        SpUtil.getInstance().setImageHeader(bean.heardUrl);
                        //设置图片
                        if (bean.heardUrl != null) {
                            SpUtil.getInstance().setString("heardUrl", bean.heardUrl);

                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.photo)//设置占位图
                                    .error(R.mipmap.photo)//设置错误图片
                                    .transform(new GlideRoundTransform());

                            // The memory cache stays on and the disk keeps the finished resource,
                            // so reloading on each resume can reuse the cached image.
                            Glide.with(_mActivity)
                                    .load(bean.heardUrl)
                                    .apply(options)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(ivHeader);
                        }
                        tvName.setText(bean.studentName);
                        String sex = bean.sex;

                        // Any value other than "未知" gets "孩" appended, so "男" is shown as "男孩";
                        // "未知" is shown as it is.
                        if (!sex.equals("未知")) {
                            sex += "孩";
                        } else {
                            sex = "未知";
                        }
                        tvSex.setText(sex);
                        // An age of 0 is shown as the placeholder "-岁"; any other value, such as
                        // 7, becomes "7岁".
                        if (bean.age == 0) {
                            tvAge.setText("-岁");
                        } else {
                            tvAge.setText(bean.age + "岁");
                        }

                        // The three counts get unit suffixes: comClassTimeNum 12 shows "12节", and
                        // trophyNum 3 shows "3枚".
                        tvClass.setText(bean.comClassTimeNum + "节");
                        tvGiveClass.setText(bean.consumeNum + "节");
                        tvCoin.setText(bean.trophyNum + "枚");

                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .error(R.mipmap.icon_my_banner)
                                .transform(new GlideRoundTransform());

                        // The banner URL is not null-checked; when the load fails, icon_my_banner
                        // is shown.
                        Glide.with(_mActivity)
                                .load(bean.referTagUrl)
                                .apply(options)
                                .into(ivBanner);
                    }

                    @Override
                    protected void onFinish() {

                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch repeats on every resume, changes made in the screens opened from click
        // appear when the user returns.
        getStudentInfo();
    }

}
