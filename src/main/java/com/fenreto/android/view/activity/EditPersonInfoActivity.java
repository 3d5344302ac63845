/*
 * Lets the user change one stored student field, chosen by the typeId extra: 1 for the name, 2 for
 * the age, 6 for the sex. init reads the current values from SpUtil and shows either the name
 * editor or the shared picker row. It also fills the picker choices. The title bar's next button
 * compares the shown value with the stored one and calls editInfo only when they differ. editInfo
 * sends an update request and, on success, writes the new value back to SpUtil and closes the
 * screen. Age and sex share tvAge and llAge, so their text carries a 岁 or 孩 suffix that is added
 * for display and removed before saving.
 */
package com.fenreto.android.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenreto.android.R;
import com.fenreto.android.base.BaseActivity;
import com.fenreto.android.bean.requestBean.EditPersonInfoRequest;
import com.fenreto.android.network.RetrofitServiceManager;
import com.fenreto.android.network.RxSubcriber;
import com.fenreto.android.utils.AppLoader;
import com.fenreto.android.utils.SpUtil;
import com.fenreto.android.utils.ToastUtils;
import com.fenreto.android.widgets.TitleBar;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class EditPersonInfoActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_edit_name)
    EditText etName;
    @BindView(R.id.tv_edit_age)
    TextView tvAge;

    @BindView(R.id.tv_edit_tip)
    TextView tvTip;
    @BindView(R.id.ll_edit_name)
    LinearLayout llName;
    @BindView(R.id.ll_edit_age)
    LinearLayout llAge;
    /**
     * Which field is edited, read once in init. Any other value makes no row visible in init,
     * makes next do nothing and leaves typeArr null.
     */
    private int typeId;
    /**
     * Values held in SpUtil when the screen opened; the next button compares against these, not
     * against anything saved later.
     */
    private String name;
    private String age;
    /**
     * Choices for the picker dialog, built by initTypeArray: "3岁" to "12岁" for age, and the two 孩
     * labels for sex.
     */
    private String[] typeArr;
    private String sex;

    @Override
    protected void init() {
        super.init();
        // Defaults to 0 when the extra is absent, which matches none of the branches below.
        typeId = getIntent().getIntExtra("typeId", 0);
        name = SpUtil.getInstance().getString("studentName");
        age = SpUtil.getInstance().getString("age");
        sex = SpUtil.getInstance().getString("sex");
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {
                //typeId	修改类型	1：姓名；2：年龄；6：性别
                if (typeId == 1) {
                    if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                        // Trimmed input is compared, so adding only leading or trailing spaces
                        // counts as no change.
                        if (etName.getText().toString().trim().equals(name)) {
                            ToastUtils.show("该名称与旧名称一致，无需修改");
                        } else {
                            editInfo();
                        }
                    } else {
                        ToastUtils.show("请输入宝宝姓名");
                    }
                } else if (typeId == 2) {
                    String s = tvAge.getText().toString();
                    // init showed age with the 岁 suffix, so it is added again here; e.g. stored
                    // "5" shows as "5岁" and matches until another label is picked.
                    if (s.equals(age + "岁")) {
                        ToastUtils.show("该年龄与旧年龄一致，无需修改");
                    } else {
                        editInfo();
                    }
                } else if (typeId == 6) {
                    // An unchanged sex field shows the stored value plus 孩, so that is the text
                    // checked for.
                    if (tvAge.getText().toString().equals(sex + "孩")) {
                        ToastUtils.show("该性别与旧性别一致，无需修改");
                    } else {
                        editInfo();
                    }
                }
            }
        });

        // Only the row for the chosen field is made visible; age and sex both reuse llAge and
        // tvAge, with tvTip relabelled.
        if (typeId == 1) {
            titleBar.setTitle("修改姓名");
            llName.setVisibility(View.VISIBLE);
            etName.setText(name);
        } else if (typeId == 2) {
            tvTip.setText("年龄");
            titleBar.setTitle("修改年龄");
            llAge.setVisibility(View.VISIBLE);
            tvAge.setText(age + "岁");
        } else if (typeId == 6) {
            tvTip.setText("性别");
            titleBar.setTitle("修改性别");
            llAge.setVisibility(View.VISIBLE);
            // 未知 is shown as is; any other stored value gets the 孩 suffix, matching the labels in
            // typeArr.
            if (sex.equals("未知")) {
                tvAge.setText(sex);
            } else {
                tvAge.setText(sex + "孩");
            }
        }

        // Runs after typeId is read, since the picker choices depend on it.
        initTypeArray();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_edit_person_info;
    }

    /**
     * Tapping the shared row opens the picker for both the age and the sex case, passing
     * DateType.TYPE_LEAVE as the dialog type.
     */
    @OnClick({R.id.ll_edit_age})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_edit_age:
                showPickDialog(DateType.TYPE_LEAVE);
                break;
        }
    }

    /**
     * Builds the update request from the visible field; only the field matching typeId is set, and
     * typeId itself is sent as text.
     */
    private void editInfo() {
        //typeId	修改类型	1：姓名；2：年龄；6：性别
        EditPersonInfoRequest request = new EditPersonInfoRequest();
        request.typeId = typeId + "";
        // Age is sent without its suffix, e.g. "7岁" becomes "7"; sex is mapped from the picker
        // label to the code 1 or 2.
        if (typeId == 1) {
            //studentName	学生姓名
            request.studentName = etName.getText().toString().trim();
        } else if (typeId == 2) {
            //age	学生年龄
            request.age = tvAge.getText().toString().replace("岁", "");
        } else if (typeId == 6) {
            //sex	学生性别 1男，2女
            if (tvAge.getText().toString().equals("男孩")) {
                // Only the two picker labels map to a code; any other text, such as 未知, leaves
                // request.sex unset.
                request.sex = "1";
            } else if (tvAge.getText().toString().equals("女孩")) {
                request.sex = "2";
            }
        }

        // The loading indicator shown here is closed in the subscriber's onFinish.
        AppLoader.showLoading(this);

        // The call runs on an IO thread and delivers results on the main thread, so the callbacks
        // can touch views; the subscription is handed to addSubscribe.
        addSubscribe(
                RetrofitServiceManager
                        .getInstance()
                        .api()
                        .updateStudentInfo(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubcriber<Object>(this) {
                            @Override
                            protected void onSuccess(Object studentInfoBean) {
                                ToastUtils.show("修改成功！");
                                // SpUtil is updated from the views only after the server accepts
                                // the change. Values are stored in the form init reads: the name
                                // trimmed, the age without 岁, and the sex without 孩 (e.g. "女孩" is
                                // stored as "女").
                                if (typeId == 1) {
                                    SpUtil.getInstance().setString("studentName", etName.getText().toString()
                                            .trim());
                                } else if (typeId == 2) {
                                    SpUtil.getInstance().setString("age", tvAge.getText().toString().replace("岁", ""));
                                } else if (typeId == 6) {
                                    SpUtil.getInstance().setString("sex", tvAge.getText().toString().replace("孩", ""));
                                }
                                // The screen closes only from this success path.
                                finish();
                            }

                            @Override
                            protected void onFinish() {
                                AppLoader.stopLoading();
                            }
                        }));

    }

    /**
     * Fills the picker choices for the age and sex cases; for typeId 2, i runs from 0 to 9, so the
     * labels run from 3岁 to 12岁.
     */
    private void initTypeArray() {
        if (typeId == 2) {
            typeArr = new String[10];
            for (int i = 0; i < typeArr.length; i++) {
                typeArr[i] = (3 + i) + "岁";
            }
        } else if (typeId == 6) {
            typeArr = new String[2];
            typeArr[0] = "男孩";
            typeArr[1] = "女孩";
        }
    }

    /**
     * Opens the picker over typeArr and writes the chosen label straight into tvAge, where the
     * next button and editInfo later read it.
     */
    private void showPickDialog(DateType type) {
        DatePickDialog dialog = new DatePickDialog(this, typeArr);
        dialog.setYearLimt(2);
        dialog.setTitle("");
        dialog.setType(type);
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {

            // The Date callback does nothing; a choice reaches the screen only through
            // onStringSure.
            @Override
            public void onSure(Date date) {
            }

            @Override
            public void onStringSure(String s) {
                tvAge.setText(s);
            }
        });
        dialog.show();
    }
}
