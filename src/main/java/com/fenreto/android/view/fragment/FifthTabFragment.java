/*
 * Shows the student's profile tab. Each onResume fetches student info on an IO thread. On the main
 * thread the result is cached in SpUtil (name, age, phone, sex, head image URL) and fills the
 * header image and text views. Taps on the header, service and settings rows go through click; the
 * header row opens PersonInfoActivity only once a fetch has succeeded and set infoBean.
 */
package com.fenreto.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenreto.android.R;
import com.fenreto.android.base.BaseFragment;
import com.fenreto.android.base.Configs;
import com.fenreto.android.bean.StudentInfoBean;
import com.fenreto.android.network.RetrofitServiceManager;
import com.fenreto.android.network.RxSubcriber;
import com.fenreto.android.utils.GlideRoundTransform;
import com.fenreto.android.utils.SpUtil;
import com.fenreto.android.view.activity.PersonInfoActivity;
import com.fenreto.android.view.activity.SettingActivity;
import com.fenreto.android.view.activity.WebViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FifthTabFragment extends BaseFragment {


    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_mine_name)
    TextView tvName;
    @BindView(R.id.tv_mine_sex)
    TextView tvSex;
    @BindView(R.id.tv_mine_class)
    TextView tvClass;
    /**
     * Null until the first successful fetch; click treats a non-null value as a sign that profile
     * data exists.
     */
    private StudentInfoBean infoBean;

    public static FifthTabFragment newInstance() {
        Bundle args = new Bundle();
        FifthTabFragment fragment = new FifthTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
    }

    @OnClick({R.id.ll_mine_header, R.id.ll_mine_service, R.id.ll_mine_setting})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_header:

                if (infoBean!=null) {
                   startActivity(new Intent(_mActivity, PersonInfoActivity.class));
                }
                break;
            case R.id.ll_mine_service:

                startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("title","用户协议与隐私").putExtra("url", Configs.USER_SERVICE));
                break;
            case R.id.ll_mine_setting:

                startActivity(new Intent(_mActivity, SettingActivity.class));
                break;
        }
    }

    /**
     * The subscription is handed to addSubscribe from BaseFragment. Only onSuccess changes the
     * screen; onFinish does nothing here.
     */
    private void getStudentInfo() {
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getStudentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<StudentInfoBean>(_mActivity) {
                    @Override
                    protected void onSuccess(StudentInfoBean bean) {
                        infoBean = bean;
                        SpUtil.getInstance().setString("studentName", bean.studentName);
                        // Age is stored as a string, so 0 is saved as "0" even though the screen
                        // shows a dash for it.
                        SpUtil.getInstance().setString("age", bean.age + "");
                        SpUtil.getInstance().setString("phone", bean.phone);
                        SpUtil.getInstance().setString("sex", bean.sex);
                        // Without a head image URL neither the cached URL nor the image view is
                        // touched, so ivHeader keeps whatever it showed before.
                        if (bean.heardUrl != null) {
                            SpUtil.getInstance().setString("heardUrl", bean.heardUrl);
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.photo)
                                    .error(R.mipmap.photo)
                                    .transform(new GlideRoundTransform());
                            // The photo mipmap shows while loading and on failure; centerCrop is
                            // applied first and GlideRoundTransform then rounds the cropped image.
                            Glide.with(_mActivity).load(bean.heardUrl)
                                    .apply(options)
                                    .into(ivHeader);
                        }
                        tvName.setText(bean.studentName);
                        // The value 未知 is shown as it is; any other sex value gets 孩 appended.
                        String sexString;
                        if (bean.sex.equals("未知")) {
                            sexString = bean.sex;
                        } else {
                            sexString = bean.sex + "孩";
                        }
                        // An age of 0 is shown as a dash. Otherwise an age of 8, for example,
                        // gives 8岁, then four spaces and the sex text.
                        if (bean.age==0){
                            tvSex.setText("-岁"+"    "+sexString);
                        }else {
                            tvSex.setText(bean.age+"岁"+"    "+sexString);
                        }
                        // comClassTimeNum is placed between the two fixed strings as received.
                        tvClass.setText("剩余课时" + bean.comClassTimeNum + "节");

                    }

                    @Override
                    protected void onFinish() {

                    }
                }));
    }


    /**
     * Fetching again on every resume means that coming back from PersonInfoActivity or
     * SettingActivity reloads the profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        getStudentInfo();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_fifth_tab;
    }
}
