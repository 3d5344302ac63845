/*
 * Runs the second test step: it shows a camera surface inside rlCamera and records the user's yes
 * or no as step 2. That result goes to the third step together with the step 1 result. Camera
 * setup starts in two ways: a 100 ms delayed post, and a granted camera permission. A grant
 * removes the pending post and runs the same Runnable at once. The Handler and Runnable fields are
 * shared by init and the permission callback.
 */
package com.fenrotro.android.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.utils.CameraView;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 测试评估 步骤2
 */
public class TestStepTwoActivity extends BaseActivity {

    @BindView(R.id.iv_step_01)
    ImageView ivStep01;//步骤01 结果图
    @BindView(R.id.rl_step_02)
    RelativeLayout rlStep02;
    @BindView(R.id.iv_step_02)
    ImageView ivStep02;//步骤02 结果图
    @BindView(R.id.tv_step_02)
    TextView tvStep02;//步骤02 文字
    @BindView(R.id.rl_step2_camera)
    RelativeLayout rlCamera;//摄像头布局

    private CameraView cameraView;//相机预览回调

    /**
     * Step 1 result from the intent: 1 shows pass, 2 shows fail, and any other value keeps the
     * default image.
     */
    private int step1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature only works before content is added, hence before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onLayout() {
        return R.layout.activity_test_step_two;
    }

    @Override
    protected void init() {
        super.init();

        // The delayed camera load is posted first; a grant loads the camera at once in its place.
        mHandler.postDelayed(mLoadCamera,100);//延时加载摄像机
        // If the permission is denied, the delayed post is not removed and still runs startCamera
        // after 100 ms.
        requestPermission();//请求相机权限

        step1 = getIntent().getIntExtra("step1", 0);
        initMyViews();
    }

    @OnClick({R.id.iv_test_exit, R.id.btn_step2_yes, R.id.btn_step2_no})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_test_exit://退出当前测试评估
                showTestExitDialog(getIntent().getIntExtra("jumpTag", 0));
                break;
            case R.id.btn_step2_yes://是 下一步
                jumpNext(1);
                break;
            case R.id.btn_step2_no://否 下一步
                jumpNext(2);
                break;
        }
    }

    /**
     * 启动相机
     */
    private Handler mHandler = new Handler();
    /**
     * Field initializers run during construction, before init posts this Runnable; the Handler
     * above was created with no looper argument, so it posts to the creating thread's looper,
     * where startCamera then runs.
     */
    private final Runnable mLoadCamera = new Runnable() {
        @Override
        public void run() {
            startCamera();
        }
    };

    /**
     * Creates a new SurfaceView on each call, registers a new CameraView as its holder callback,
     * and adds the view to rlCamera.
     */
    private void startCamera() {
        SurfaceView surfaceView = new SurfaceView(getApplicationContext());
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        try {
            cameraView = new CameraView();
            surfaceHolder.addCallback(cameraView); //设置监听很重要！！
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is registered before the view is attached, because the surface is created
        // on attach and surfaceCreated would otherwise be missed.
        if (rlCamera != null) rlCamera.addView(surfaceView);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        addSubscribe(new RxPermissions(TestStepTwoActivity.this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {// will emit 1 Permission object
                    // A grant loads the camera directly, and the delayed post is dropped.
                    if (permission.granted) {
                        // 用户已经同意该权限
                        mHandler.removeCallbacks(mLoadCamera);
                        mLoadCamera.run();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        showPermissionDialog("没有此权限，请开启权限允许应用程序访问相机");
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        showPermissionDialog("权限已被禁止，请开启权限允许应用程序访问相机");
                    }
                }));
    }

    private void initMyViews() {
        // Marks step 2 as pending and shows step 1's pass or fail image.
        tvStep02.setVisibility(View.VISIBLE);
        rlStep02.setBackgroundResource(R.drawable.circle_test_02);//默认未完成
        if (step1 == 1) {
            ivStep01.setImageResource(R.mipmap.test_ok);
        } else if (step1 == 2) {
            ivStep01.setImageResource(R.mipmap.test_fail);
        }
    }

    /**
     * 跳至下一页
     */
    private void jumpNext(int step2) {
        // step2 is 1 for yes and 2 for no. TestStepThirdActivity reads step1 and step2 from these
        // extras, and finish drops this step from the back stack.
        Bundle extras = new Bundle();
        extras.putInt("jumpTag", getIntent().getIntExtra("jumpTag", 0));
        extras.putString("studentCode", getIntent().getStringExtra("studentCode"));
        extras.putInt("step1", step1);
        extras.putInt("step2", step2);
        Intent mainIntent = new Intent(TestStepTwoActivity.this, TestStepThirdActivity.class);
        mainIntent.putExtras(extras);
        startActivity(mainIntent);
        finish();
    }
}
