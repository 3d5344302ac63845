/*
 * Lets the user enter a class code, pick a channel from a list fetched from the server, and join a
 * live classroom under the nickname typed in the form. init keeps classCode in step with the code
 * field and starts the channel fetch. A successful fetch shows the first channel's name and fills
 * typeArr, the list the picker dialog shows. The start button needs a non-empty code. If the
 * stored test date equals today's yyyy-MM-dd string it joins the room at once; otherwise it opens
 * TestBeginActivity with the code. Either way this screen finishes.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.ChannelBean;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.customview.SearchView;
import com.fenrotro.android.widgets.TitleBar;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.xdy.libclass.XdyClassEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditClassCodeActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_edit_name)
    SearchView etName;
    @BindView(R.id.et_login_zhibo2)
    EditText etNikName;
    @BindView(R.id.tv_login_channel)
    TextView tvChannel;

    /**
     * Holds the latest text of the code field. Each autocomplete refresh sets it and a clear
     * resets it to empty, so the start button then shows the empty-code toast.
     */
    private String classCode;
    /**
     * Starts empty and is replaced, not appended to, by a non-empty server result. Both
     * initTypeArray and enterChannelRoom read it.
     */
    private List<ChannelBean> channelList = new ArrayList<>();
    /**
     * Holds the channel names shown by the picker, in list order. It is only assigned after a
     * non-empty fetch.
     */
    private String[] typeArr;

    @Override
    public int onLayout() {
        return R.layout.activity_edit_class_code;
    }

    @Override
    protected void init() {
        super.init();
        etName.setEtInputType(InputType.TYPE_CLASS_TEXT,"请输入参加码");

        etName.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onRefreshAutoComplete(String text) {
                classCode = text;
            }

            @Override
            public void onSearch(String text) {

            }
            @Override
            public void onClear() {
                classCode = "";
            }

        });

        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });

        // The fetch runs asynchronously, so tvChannel and typeArr are filled only once it
        // succeeds.
        channelList();
        // Prefills the nickname from the saved student name. An empty value leaves the field as
        // the layout set it.
        String studentName = SpUtil.getInstance().getString("studentName");
        if (!TextUtils.isEmpty(studentName)){
            etNikName.setText(studentName);
        }

    }

    @OnClick({R.id.btn_test_begin,R.id.ll_channel})
    public void cLick(View view){
        switch (view.getId()){
            case R.id.btn_test_begin:
                if (!TextUtils.isEmpty(classCode)){
                    NSUtils.hideKeyboard(titleBar);
                    // Compares the saved test date with today's date formatted as yyyy-MM-dd. An
                    // equal string joins the room directly. Any other value routes through
                    // TestBeginActivity with jumpTag 2 and the code as studentCode.
                    if (SpUtil.getInstance().getTestDate().equals(NSUtils.getDateToString("yyyy-MM-dd"))){
                        enterChannelRoom(classCode);
                    }else {
                        startActivity(new Intent(this, TestBeginActivity.class)
                                .putExtra("jumpTag",2)
                                .putExtra("studentCode",classCode));
                    }
                    // Runs after both branches, so this screen is closed whether the room or the
                    // test screen was opened.
                    finish();
                }else {
                    ToastUtils.show("参加码不能为空");
                }
                break;
            case R.id.ll_channel:
                // The date dialog is reused as a list picker over typeArr. Its string callback
                // writes the chosen name into tvChannel.
                showPickDialog(DateType.TYPE_LEAVE);
                break;
        }
    }

    private void enterRoom(String classCode){

        InteractiveClassUI.enterRoom(this,classCode,SpUtil.getInstance().getString("studentName"),new InteractiveClassUI.InteractiveClassEnterRoomListener(){
            @Override
            public void onError(String s) {
                LogUtils.e("=="+"s"+s);
            }
        });

    }

    /**
     * Shows the loader, requests the channel list on the io scheduler and handles the result on
     * the main thread. The subscription is registered through addSubscribe, and onFinish stops the
     * loader.
     */
    private void channelList(){
        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager
                .getInstance()
                .api()
                .getChannelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<List<ChannelBean>>(this) {

                    @Override
                    protected void onSuccess(List<ChannelBean> result) {
                        // A null or empty result leaves channelList, tvChannel and typeArr
                        // unchanged.
                        if (result!=null && result.size()>0){
                            channelList = result;
                            // Defaults the selection to the first channel; enterChannelRoom later
                            // finds the channel by this displayed name.
                            tvChannel.setText(channelList.get(0).name);
                            initTypeArray();
                        }

                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));

    }

    /**
     * Copies each channel name into a new array of the same length. For example, three channels
     * give a three-element array in server order.
     */
    private void initTypeArray(){
        if (channelList.size()>0){
            typeArr = new String[channelList.size()];
            for (int i = 0; i < channelList.size(); i++) {
                typeArr[i] = channelList.get(i).name;
            }

        }

    }

    private void showPickDialog(DateType dateType) {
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
            public void onStringSure(String channel) {
                tvChannel.setText(channel);
            }

            @Override
            public void onSure(Date date) {

            }
        });
        dialog.show();
    }

    /**
     * 教室
     * @param studentCode
     */
    private void enterChannelRoom(String studentCode){
        String nickName = etNikName.getText().toString().trim();
        // Linear search for the first channel whose name equals the displayed label. The loop
        // stops at that match, and if no name matches, nothing is opened.
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).name.equals(tvChannel.getText().toString())){
                // passName picks the classroom: one value opens InteractiveClassUI with the raw
                // code and nickname, the other builds a query URL for XdyClassEngine. Any other
                // passName opens nothing.
                if (channelList.get(i).passName.equals("baijiayun")){
                    InteractiveClassUI.enterRoom(this,studentCode,nickName,new InteractiveClassUI.InteractiveClassEnterRoomListener(){
                        @Override
                        public void onError(String s) {
                            LogUtils.e("=="+"s"+s);
                        }
                    });
                }else if (channelList.get(i).passName.equals("xuedianyun")){
                    try {

                        // The nickname goes into a query parameter, so it is URL-encoded as UTF-8.
                        // For example, a space becomes '+' and Chinese characters become
                        // percent-escaped bytes.
                        String chineseName = URLEncoder.encode(nickName, "utf-8");
                        LogUtils.e("====name==>"+chineseName);
                        String url = "https://pclive.xuedianyun.com/xdyclass/?androidWeb=true&userName="+chineseName+"&classId="+studentCode;
                        // The code is placed in classId, and XdyMyClassActivity is handed to
                        // joinClass together with the URL.
                        XdyClassEngine.getInstance().joinClass(this, XdyMyClassActivity.class,url);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

                break;
            }
        }
    }

}
