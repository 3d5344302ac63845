/*
 * Edits one student profile field, chosen by the typeId intent extra: 1 edits the name in a text
 * field, 2 the age and 6 the sex through a list picker. init loads the stored name, age and sex,
 * shows the matching row and title, and builds typeArr for the picker. The title bar's next button
 * compares the new value with the stored one and calls editInfo only when they differ. editInfo
 * sends typeId and the changed field, and on success writes the value back to SpUtil and finishes.
 */
package com.fenrotro.android.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.requestBean.EditPersonInfoRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.customview.SearchView;
import com.fenrotro.android.widgets.TitleBar;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class EditPersonInfoActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_edit_name)
    LinearLayout llName;
    @BindView(R.id.et_edit_name)
    SearchView etName;
    @BindView(R.id.tv_edit_age)
    TextView tvAge;
    @BindView(R.id.ll_edit_age)
    LinearLayout llAge;
    @BindView(R.id.tv_edit_tip)
    TextView tvTip;

    /**
     * Tracks the name field text; it is reset to empty on clear.
     */
    private String newName;
    private String name,age,sex;
    /**
     * Defaults to 0 when the extra is absent. Any value other than 1, 2 or 6 shows neither row,
     * and the next button then does nothing.
     */
    private int typeId;
    /**
     * Picker rows, assigned only for typeId 2 or 6.
     */
    private String[] typeArr;

    @Override
    public int onLayout() {
        return R.layout.activity_edit_person_info;
    }

    @Override
    protected void init() {
        super.init();
        typeId = getIntent().getIntExtra("typeId",0);
        name = SpUtil.getInstance().getString("studentName");
        age = SpUtil.getInstance().getString("age");
        sex = SpUtil.getInstance().getString("sex");

        etName.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onRefreshAutoComplete(String text) {
                newName = text;
            }

            @Override
            public void onSearch(String text) {

            }
            @Override
            public void onClear() {
                newName = "";
            }

        });

        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {
                //姓名
                if (typeId == 1){
                    if (!TextUtils.isEmpty(newName)){
                        // A value equal to the stored name is rejected with a toast and no request
                        // is sent.
                        if (newName.equals(name)){
                            ToastUtils.show("该名称与旧名称一致，无需修改");
                        }else {
                            editInfo();
                        }
                    }else {
                        ToastUtils.show("请输入宝贝昵称");
                    }
                }
                //年龄
                else if (typeId == 2){
                    // The stored age is compared with 岁 appended, matching how the label is shown.
                    // For example, stored "5" is compared with the label "5岁".
                    if (tvAge.getText().toString().equals(age+"岁")){
                        ToastUtils.show("该年龄与旧年龄一致，无需修改");
                    }else {
                        editInfo();
                    }
                }
                //性别
                else if (typeId == 6){
                    // Sex is displayed with the 孩 suffix, but 未知 without it. For example, stored
                    // "男" is compared with the label "男孩".
                    if (tvAge.getText().toString().replace("孩","").equals(sex)){
                        ToastUtils.show("该性别与旧性别一致，无需修改");
                    }else {
                        editInfo();
                    }
                }

            }
        });

        if (typeId == 1){
            titleBar.setTitle("修改姓名");
            llName.setVisibility(View.VISIBLE);
            etName.setQueryText(name);


        }else if (typeId == 2){
            tvTip.setText("年龄");
            titleBar.setTitle("修改年龄");
            llAge.setVisibility(View.VISIBLE);
            tvAge.setText( age+"岁");
        }else if (typeId == 6){
            tvTip.setText("性别");
            titleBar.setTitle("修改性别");
            llAge.setVisibility(View.VISIBLE);
            // 未知 is shown as is, while other values get 孩 appended. This is the reverse of the
            // replace done in onNext and onSuccess.
            if (sex.equals("未知")){
                tvAge.setText( sex);
            }else {
                tvAge.setText( sex+"孩");
            }

        }
        initTypeArray();
    }

    @OnClick(R.id.ll_edit_age)
    public void click(View view){
        switch (view.getId()){
            case R.id.ll_edit_age:
                showPickDialog(DateType.TYPE_LEAVE);
                break;
        }
    }

    /**
     * 修改信息
     */
    private void editInfo(){

        EditPersonInfoRequest request = new EditPersonInfoRequest();
        // typeId is sent as a string, so 2 becomes "2".
        request.typeId = ""+typeId;
        if (typeId == 1){
            request.studentName = newName;
        }else if (typeId == 2){
            // Strips the suffix, so the label "5岁" is sent as "5".
            request.age = tvAge.getText().toString().replace("岁","");
        }else if (typeId == 6){
            // Maps the label to a numeric code: 男孩 to "1" and 女孩 to "2". Any other label, such as
            // 未知, leaves sex unset in the request.
            if (tvAge.getText().toString().equals("男孩")){
                request.sex = "1";
            }else if (tvAge.getText().toString().equals("女孩")){
                request.sex = "2";
            }
        }

        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager.getInstance().api().updateStudentInfo(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubcriber<Object>(this) {


                    @Override
                    protected void onSuccess(Object result) {
                        ToastUtils.show("修改成功！");
                        // The saved values follow the label rather than the request codes. Age is
                        // saved without 岁. Sex keeps the character without 孩, not the numeric code
                        // sent, so 女孩 is stored as 女.
                        if (typeId == 1){
                            SpUtil.getInstance().setString("studentName",newName);
                        }else if (typeId == 2){
                            SpUtil.getInstance().setString("age",tvAge.getText().toString().replace("岁",""));
                        }else if (typeId == 6){
                            SpUtil.getInstance().setString("sex",tvAge.getText().toString().replace("孩",""));
                        }
                        finish();
                    }


                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    private void initTypeArray(){

        if (typeId == 2){
            // Holds ten ages from 3 to 12. Index i gives i+3, so index 0 is "3岁" and index 9 is
            // "12岁".
            typeArr = new String[10];
            for (int i = 0; i < typeArr.length; i++) {
                typeArr[i] = i+3+"岁";
            }
        }else if (typeId == 6){
            typeArr = new String[2];
            typeArr[0] = "男孩";
            typeArr[1] = "女孩";

        }

    }

    private void showPickDialog(DateType dateType) {
        // The date dialog serves as a list picker over typeArr. The chosen label replaces tvAge's
        // text, which onNext and editInfo then read.
        DatePickDialog dialog = new DatePickDialog(this,typeArr);

        //设置上下年分限制
        dialog.setYearLimt(2);
        //设置标题
        dialog.setTitle("");
        //设置类型
        dialog.setType(dateType);
        //设置选择回调
        dialog.setOnChangeLisener(null);

        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onStringSure(String label) {
                tvAge.setText(label);
            }

            @Override
            public void onSure(Date date) {

            }
        });
        dialog.show();
    }

}
