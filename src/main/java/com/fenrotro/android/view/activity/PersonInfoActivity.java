/*
 * Shows the student's profile from values cached in SpUtil and re-reads them on every onResume;
 * each row tap opens an edit screen. Tapping the header opens a dialog that asks for storage
 * permission first. The camera choice then asks for camera permission and takes a photo, while the
 * album choice opens the image picker. onActivityResult passes the image URI to uploadHeader,
 * which resolves a file path and uploads it on a new thread. The returned address is sent to the
 * server and cached under heardUrl, the key that both onResume and the success callback load into
 * the header view.
 */
package com.fenrotro.android.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.requestBean.EditPersonInfoRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.FileUtils;
import com.fenrotro.android.utils.GlideRoundTransform;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.utils.UploadHelper;
import com.fenrotro.android.view.dialog.ChoosePicOrCameraDialog;
import com.fenrotro.android.widgets.ImageSizeFilter;
import com.fenrotro.android.widgets.TitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class PersonInfoActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.iv_header)
    ImageView ivHeader;

    @BindView(R.id.tv_person_name)
    TextView tvName;
    @BindView(R.id.tv_person_age)
    TextView tvAge;
    @BindView(R.id.tv_person_phone)
    TextView tvPhone;
    @BindView(R.id.tv_person_sex)
    TextView tvSex;

    /**
     * These request codes let onActivityResult tell picker results from camera results.
     */
    private static final int REQUEST_CHOOSE_PIC = 0x500;
    private static final int REQUEST_TAKE_PIC = 0x503;
    /**
     * Set in takePhoto before the camera starts, and read back when REQUEST_TAKE_PIC returns; kept
     * in the saved state, as the screen may be recreated while the camera is in front.
     */
    String mTakePicPath;


    @Override
    public int onLayout() {
        return R.layout.activity_person_info;
    }


    @Override
    protected void init() {
        super.init();

        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mTakePicPath", mTakePicPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the key was never saved, getString returns null here.
        mTakePicPath = savedInstanceState.getString("mTakePicPath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is loaded only when a URL is cached; otherwise the view keeps the image the
        // layout gives it. Glide crops and rounds the image, and shows the photo placeholder while
        // loading and on error.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("heardUrl"))) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.photo)
                    .error(R.mipmap.photo)
                    .transform(new GlideRoundTransform());
            Glide
                    .with(this)
                    .load(SpUtil.getInstance().getString("heardUrl"))
                    .apply(options)
                    .into(ivHeader);
        }


        // These lines run on every resume, so values changed on the edit screens appear when the
        // user returns.
        tvName.setText(SpUtil.getInstance().getString("studentName"));
        tvAge.setText(SpUtil.getInstance().getString("age") + "岁");
        tvPhone.setText(SpUtil.getInstance().getString("phone"));
        // A sex value of 未知 is shown unchanged; any other value gets 孩 appended.
        if (SpUtil.getInstance().getString("sex").equals("未知")) {
            tvSex.setText(SpUtil.getInstance().getString("sex"));
        } else {
            tvSex.setText(SpUtil.getInstance().getString("sex") + "孩");
        }
    }

    /**
     * Name, age and sex open the same edit screen and differ only by the typeId extra (1, 2 and
     * 6). The password row opens its own screen, and the header opens the photo-source dialog.
     */
    @OnClick({R.id.ll_person_name, R.id.ll_person_age, R.id.ll_person_sex, R.id.ll_person_psw, R.id.iv_header})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_person_name:
                startActivity(new Intent(this, EditPersonInfoActivity.class).putExtra("typeId", 1));
                break;
            case R.id.ll_person_age:
                startActivity(new Intent(this, EditPersonInfoActivity.class).putExtra("typeId", 2));
                break;
            case R.id.ll_person_sex:
                startActivity(new Intent(this, EditPersonInfoActivity.class).putExtra("typeId", 6));
                break;
            case R.id.ll_person_psw:
                startActivity(new Intent(this, EditPswActivity.class));
                break;
            case R.id.iv_header:
                new ChoosePicOrCameraDialog.Builder()
                        .onCallBack(new ChoosePicOrCameraDialog.OnChoosePicOrCameraListener() {
                            @Override
                            public void onChooseCamera() {
                                requestWhitePermission(1);
                            }

                            @Override
                            public void onChoosePic() {

                                requestWhitePermission(2);
                            }
                        })
                        .builder(this)
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_PIC) {
            // Picker results are used only when the result is RESULT_OK and data is non-null.
            if (!(data == null || resultCode != RESULT_OK)) {
                // Only the first selected image is uploaded, although the picker allows up to
                // nine; an empty selection does nothing.
                List<Uri> mSelected = Matisse.obtainResult(data);
                // 获取图片uri
                if (!mSelected.isEmpty()) {
                    LogUtils.e("=======", mSelected.get(0).toString());
                    LogUtils.e("=======", FileUtils.getPath(this, mSelected.get(0)));
                    uploadHeader(mSelected.get(0));
                }
            }
        } else if (requestCode == REQUEST_TAKE_PIC) {
            if (resultCode == RESULT_OK) {
                // mTakePicPath comes from takePhoto or, after the screen is recreated, from the
                // restored state.
                File takePicFile = new File(mTakePicPath);
                // The same authority as in takePhoto turns the captured file into a content URI,
                // which uploadHeader later resolves back to a path.
                Uri albumUri = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider",
                        takePicFile);
                uploadHeader(albumUri);
            }
        }
    }

    /**
     * Shows the loading indicator, which is stopped by the update request's onFinish, by an empty
     * returned address or by onFailed. The path lookup and the upload run on a new thread, off the main thread.
     */
    private void uploadHeader(Uri uri) {
        AppLoader.showLoading(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("=====uri" + "uploadHeader==>" + uri);
                // The upload is sent with typeId 1 and the file path that FileUtils derives from
                // the URI.
                upload(1, FileUtils.getPath(PersonInfoActivity.this, uri));
            }
        }).start();
    }

    /**
     * On success with an address, an update request sends it as studentHeadImg with typeId "5",
     * and that request's onFinish stops the loader. onFailed switches to the UI thread before it
     * touches the loader and the toast.
     */
    private void upload(int typeId, String url) {

        UploadHelper.uploadFile(typeId, url, new UploadHelper.OnResultListener() {

            @Override
            public void onSuccess(int type, String path) {
                if (!TextUtils.isEmpty(path)) {
                    EditPersonInfoRequest request = new EditPersonInfoRequest();
                    request.studentHeadImg = path;
                    request.typeId = "5";
                    addSubscribe(RetrofitServiceManager.getInstance().api()
                            .updateStudentInfo(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new RxSubcriber<Object>(PersonInfoActivity.this) {
                                @Override
                                protected void onSuccess(Object o) {
                                    ToastUtils.show("头像修改成功！");

                                    // Caching the address lets onResume show the new header later,
                                    // and the view is also reloaded right away from the same key.
                                    SpUtil.getInstance().setString("heardUrl", path);
                                    RequestOptions options = new RequestOptions()
                                            .centerCrop()
                                            .placeholder(R.mipmap.photo)
                                            .error(R.mipmap.photo)
                                            .transform(new GlideRoundTransform());
                                    Glide
                                            .with(PersonInfoActivity.this)
                                            .load(SpUtil.getInstance().getString("heardUrl"))
                                            .apply(options)
                                            .into(ivHeader);
                                }

                                @Override
                                protected void onFinish() {
                                    AppLoader.stopLoading();
                                }

                            }));
                } else {
                    AppLoader.stopLoading();
                    ToastUtils.show("未获取到头像路径");
                }
            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppLoader.stopLoading();
                        ToastUtils.show("上传失败，请稍后再试");
                    }
                });
            }
        });
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named after the current time in milliseconds inside the public DCIM folder,
        // so each capture gets its own name.
        mTakePicPath = getSDPath() + "/" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider",
                new File(mTakePicPath));
        // The camera app writes the full image to this content URI rather than returning a
        // thumbnail.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Nothing starts when no app handles the capture intent, but mTakePicPath is already set
        // either way.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PIC);
        }
    }

    private void chooseImg() {
        // The capture authority here is written out in full, while the camera path builds it from
        // getPackageName(). The two agree only while the package name is com.fenrotro.android. The
        // size filter gets 10*1024*1024 = 10,485,760 bytes, which is 10 MB.
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(true, "com.fenrotro.android.provider", "homework"))
                .maxSelectable(9)//最大选择数量为9
                .addFilter(new ImageSizeFilter(10*1024*1024))//图片大小过滤
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载引擎
                .forResult(REQUEST_CHOOSE_PIC);//请求码

    }

    /**
     * Returns the absolute path of the shared DCIM directory on external storage.
     */
    public static String getSDPath() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();

    }

    /**
     * 先申请存储权限，再按 type 拍照（1）或选图（2）
     */
    private void requestWhitePermission(int type) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Type 1 still needs a second, camera permission before takePhoto, while type 2 opens the
        // picker directly. Any other type value does nothing even when storage is granted. Both
        // refusal branches show the same dialog text, whether or not the user chose never to be
        // asked again.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        if (type == 1) {
                            requestCameraPermission();

                        } else if (type == 2) {
                            chooseImg();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        showPermissionDialog("为保证您能正常操作，请开启相关权限");

                    } else {
                        //用户拒绝了权限并且选中『不再询问』,只能引导用户手动开启
                        showPermissionDialog("为保证您能正常操作，请开启相关权限");
                    }
                }));
    }

    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Only a granted camera permission starts takePhoto; both refusal cases show the same
        // permission dialog.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        takePhoto();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        showPermissionDialog("为保证您能正常操作，请开启相关权限");

                    } else {
                        //用户拒绝了权限并且选中『不再询问』,只能引导用户手动开启
                        showPermissionDialog("为保证您能正常操作，请开启相关权限");
                    }
                }));
    }


}
