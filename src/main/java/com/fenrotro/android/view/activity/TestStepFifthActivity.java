/*
 * Shows the final summary of a device check. It reads four step results from the launching Intent,
 * marks each step as passed or failed, shows a hint panel for each failed step and decides the
 * overall outcome. It then uploads the four results with a timestamp as soon as the screen is set
 * up. init has to run before any click is handled, because it fills the step fields that
 * initMyViews, recordResult and the handlers read. The pass button records today's date and leaves
 * for a destination picked by the jumpTag extra; the retry buttons close this screen, and the
 * problem button opens a dialog holding a web page.
 */
package com.fenrotro.android.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.base.Configs;
import com.fenrotro.android.bean.requestBean.TestResultInfoRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.xdy.libclass.XdyClassEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 测试结果
 */

public class TestStepFifthActivity extends BaseActivity {

    @BindView(R.id.iv_step_01)
    ImageView ivStep01;

    @BindView(R.id.rl_step_02)
    RelativeLayout rlStep02;
    @BindView(R.id.iv_step_02)
    ImageView ivStep02;
    @BindView(R.id.tv_step_02)
    TextView tvStep02;

    @BindView(R.id.rl_step_03)
    RelativeLayout rlStep03;
    @BindView(R.id.iv_step_03)
    ImageView ivStep03;
    @BindView(R.id.tv_step_03)
    TextView tvStep03;

    @BindView(R.id.rl_step_04)
    RelativeLayout rlStep04;
    @BindView(R.id.iv_step_04)
    ImageView ivStep04;
    @BindView(R.id.tv_step_04)
    TextView tvStep04;

    @BindView(R.id.rl_step_05)
    RelativeLayout rlStep05;
    @BindView(R.id.iv_step_05)
    ImageView ivStep05;
    @BindView(R.id.tv_step_05)
    TextView tvStep05;

    @BindView(R.id.ll_step5_ok)
    LinearLayout llOk;
    @BindView(R.id.ll_step5_fail)
    LinearLayout llFail;

    @BindView(R.id.rl_net_fail)
    RelativeLayout rlNetFail;
    @BindView(R.id.rl_record_fail)
    RelativeLayout rlRecordFail;
    @BindView(R.id.rl_camera_fail)
    RelativeLayout rlCameraFail;
    @BindView(R.id.rl_video_fail)
    RelativeLayout rlVideoFail;

    @BindView(R.id.iv_test_exit)
    ImageView ivExit;

    private Dialog problemDialog;

    /**
     * Step results read from the Intent: 1 marks a pass and 2 a fail. A value of 0, the default
     * when an extra is missing, leaves that step's icon unchanged and does not count as a fail. In
     * order the four fields feed the network, camera, recording and video hint panels and the
     * matching request fields.
     */
    private int step1;
    private int step2;
    private int step3;
    private int step4;
    /**
     * Starts true and is only ever cleared, so it ends false when any of the four steps equals 2;
     * for example, results 1,1,2,1 give false, while 1,0,1,1 stay true.
     */
    private boolean isOk = true;//判断结果


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the window gets content, so these calls come
        // before super.onCreate, where the base class may set the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        // The results must be read before initMyViews runs, since it picks icons and panels from
        // them and then uploads them.
        step1 = getIntent().getIntExtra("step1",0);
        step2 = getIntent().getIntExtra("step2",0);
        step3 = getIntent().getIntExtra("step3",0);
        step4 = getIntent().getIntExtra("step4",0);

        initMyViews();
    }




    @OnClick({R.id.btn_test_problem, R.id.btn_test_retry, R.id.btn_step5_retry,
            R.id.btn_test_complete, R.id.iv_test_exit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_test_exit: //退出测试
                // Passes the same jumpTag extra that jumpNext uses to choose where to go.
                showTestExitDialog(getIntent().getIntExtra("jumpTag",0));
                break;
            case R.id.btn_test_problem: //问题反馈
                showProblemDialog();
                break;
            // Both retry buttons only finish this screen. The fourth step finishes itself when it
            // opens this one, so whatever activity lies below in the back stack comes back.
            case R.id.btn_test_retry://重新测试
            case R.id.btn_step5_retry://重新测试
                finish();
                break;
            case R.id.btn_test_complete: //通过
                jumpNext();
                break;
        }
    }

    /**
     * Shows the labels of steps two to five and gives their circles the circle_test_02 background
     * before the per-step icons are set.
     */
    private void initMyViews() {
        tvStep02.setVisibility(View.VISIBLE);
        rlStep02.setBackgroundResource(R.drawable.circle_test_02);
        tvStep03.setVisibility(View.VISIBLE);
        rlStep03.setBackgroundResource(R.drawable.circle_test_02);
        tvStep04.setVisibility(View.VISIBLE);
        rlStep04.setBackgroundResource(R.drawable.circle_test_02);
        tvStep05.setVisibility(View.VISIBLE);
        rlStep05.setBackgroundResource(R.drawable.circle_test_02);

        if(step1 == 1){
            ivStep01.setImageResource(R.mipmap.test_ok);
        }else if(step1 == 2){
            isOk = false;
            rlNetFail.setVisibility(View.VISIBLE);
            ivStep01.setImageResource(R.mipmap.test_fail);
        }
        if(step2 == 1){
            ivStep02.setImageResource(R.mipmap.test_ok);
        }else if(step2 == 2){
            isOk = false;
            rlCameraFail.setVisibility(View.VISIBLE);
            ivStep02.setImageResource(R.mipmap.test_fail);
        }
        if(step3 == 1){
            ivStep03.setImageResource(R.mipmap.test_ok);
        }else if(step3 == 2){
            isOk = false;
            rlRecordFail.setVisibility(View.VISIBLE);
            ivStep03.setImageResource(R.mipmap.test_fail);
        }
        if(step4 == 1){
            ivStep04.setImageResource(R.mipmap.test_ok);
        }else if(step4 == 2){
            isOk = false;
            rlVideoFail.setVisibility(View.VISIBLE);
            ivStep04.setImageResource(R.mipmap.test_fail);
        }

        // On the all-pass path the exit icon is hidden and the pass panel stays. Any fail hides
        // the pass panel, shows the fail panel and leaves the exit icon visible.
        if(isOk){//恭喜通过
            ivExit.setVisibility(View.GONE);
            tvStep05.setText(" 检测通过 ");
            ivStep05.setImageResource(R.mipmap.test_ok);
        }else{
            tvStep05.setText("检测未通过");
            ivStep05.setImageResource(R.mipmap.test_fail);
            llOk.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
        }

        // The upload runs every time the views are set up, whatever the outcome. It is called
        // last, so the panels are already in place.
        recordResult();
    }

    /**
     * Saves today's date as yyyy-MM-dd through SpUtil, then opens the destination for jumpTag: 1
     * opens MainActivity; 2 enters a room whose id is the studentCode extra, using the stored
     * studentName; 4 joins a class with that code through XdyClassEngine. Any other value,
     * including the default 0, opens nothing.
     */
    private void jumpNext() {
        SpUtil.getInstance().setTestDate(NSUtils.getDateToString("yyyy-MM-dd"));
        int jumpTag = getIntent().getIntExtra("jumpTag",0);
        if(jumpTag == 1){
            Intent intent = new Intent(TestStepFifthActivity.this, MainActivity.class);
            startActivity(intent);
        }else if(jumpTag == 2){
            String roomid = getIntent().getStringExtra("studentCode");
            InteractiveClassUI.enterRoom(this, roomid, SpUtil.getInstance().getString("studentName"),
                    new InteractiveClassUI.InteractiveClassEnterRoomListener() {
                        @Override
                        public void onError(String s) {
                           // Room-entry errors are only logged.
                           LogUtils.e("==s"+s);
                        }
                    });
        }else if(jumpTag == 4){
            String studentCode = getIntent().getStringExtra("studentCode");
            XdyClassEngine.getInstance().joinClass(this, XdyMyClassActivity.class, studentCode);
        }
        // Closes this screen and, when the static TestBeginActivity reference is set, that screen
        // as well; the null check skips the second finish when no reference is held.
        finish();
        if(TestBeginActivity.testBeginActivity != null){
            TestBeginActivity.testBeginActivity.finish();
        }
    }

    /**
     * Builds a new Dialog on each call and stores it in problemDialog, replacing any earlier
     * reference.
     */
    private void showProblemDialog() {
        problemDialog = new Dialog(this, R.style.NoTitleDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_test_problem, null);
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The branch is empty and the listener always returns false, so no key is consumed
                // and the dialog's default back handling applies.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                }
                return false;
            }
        };
        WebView jsContent = view.findViewById(R.id.wv_problem);

        // JavaScript is enabled for the loaded page, and the custom client keeps matching links
        // inside this WebView.
        jsContent.getSettings().setJavaScriptEnabled(true);
        //是否支持缩放
        jsContent.getSettings().setBuiltInZoomControls(true);
        //加载的链接在本webView中跳转
        jsContent.setWebViewClient(new CustomWebViewClient());

        String url = Configs.QUENTION_LIST;
        jsContent.loadUrl(url);

        problemDialog.setOnKeyListener(keyListener);
        problemDialog.setCanceledOnTouchOutside(true);
        // p.width and p.height are set to the full display size and then used to size the content
        // view. With a 1920x1080 display, the view gets a minimum of 1152 wide (1920*3/5) and 864
        // high (1080*4/5); multiplying first keeps integer division from truncating the fraction
        // to 0.
        WindowManager.LayoutParams p = problemDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = getWindowManager().getDefaultDisplay().getWidth();
        p.height = getWindowManager().getDefaultDisplay().getHeight();

        view.setMinimumWidth(p.width * 3 / 5);
        view.setMinimumHeight(p.height * 4 / 5);

        LogUtils.e("====p==>" + p.width + "<==>" + p.height);
        problemDialog.setContentView(view);
        problemDialog.show();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_test_step_fifth;
    }



    private class CustomWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs containing the matched host are loaded in this same view and true is returned,
            // so no external browser opens; other URLs get the base class's default handling.
            if(url.contains("helpdesk.example")) {//表示在本webView中加载
                view.loadUrl(url);
                return true;//返回true表示自行处理, 不会调用系统浏览器
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }



    //上传测试结果
    private void recordResult() {

        // Each int result is sent as its decimal string: step2 = 2 becomes "2", and a missing
        // extra sends "0".
        TestResultInfoRequest requestBean = new TestResultInfoRequest();
        requestBean.networkStatus = ""+step1;
        requestBean.cameraStatus = ""+step2;
        requestBean.microphoneStatus = ""+step3;
        requestBean.soundAndPicture = ""+step4;
        requestBean.testTime = NSUtils.getDateToString("yyyy-MM-dd HH:mm:ss");

        // The request runs on the io scheduler and its callbacks run on the main thread. Both
        // callbacks are empty, so the response is not used and the screen does not change because
        // of it. addSubscribe hands the subscription to the base class.
        addSubscribe(RetrofitServiceManager.getInstance().api().testRecord(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object response) {
                    }

                    @Override
                    protected void onFinish() {
                    }
                }));

    }

}
