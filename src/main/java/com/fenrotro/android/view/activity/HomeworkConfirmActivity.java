/*
 * Lets a student hand in homework as text plus any mix of images (up to nine in the grid), one
 * video and one audio clip, then uploads the files and posts the submission. init fetches the job
 * details into the header views and into mRequest, and wires up the checkboxes, the text counter
 * and the image grid. Each checkbox first passes the permission check, then opens a picker or
 * capture dialog. onActivityResult routes each result by request code, stores the uri or path,
 * sets the matching isSelect flag and locks that checkbox. Confirm starts the uploads on
 * background threads, and upload calls submit once enough files are in, which posts mRequest and
 * closes the screen.
 */
package com.fenrotro.android.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.GetJobInfoBean;
import com.fenrotro.android.bean.requestBean.GetJobInfoRequest;
import com.fenrotro.android.bean.requestBean.HomeworkConfirmRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.FileUtils;
import com.fenrotro.android.utils.GlideRoundTransform;
import com.fenrotro.android.utils.H5Url;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.utils.UploadHelper;
import com.fenrotro.android.view.dialog.ChooseFileOrRecordDialog;
import com.fenrotro.android.view.dialog.ChoosePicOrCameraDialog;
import com.fenrotro.android.view.dialog.ChooseVideOrCameraDialog;
import com.fenrotro.android.widgets.GifSizeFilter;
import com.fenrotro.android.widgets.ImageSizeFilter;
import com.fenrotro.android.widgets.TitleBar;
import com.fenrotro.android.widgets.VideoSizeFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeworkConfirmActivity extends BaseActivity {
    /**
     * Each request code is distinct so onActivityResult can route a result back to the flow that
     * started it; REQUEST_CHOOSE_PIC is shared by chooseImg and the grid's add tile, so both land
     * in the same append branch.
     */
    private final static int REQUEST_CHOOSE_PIC = 0x500;
    private final static int REQUEST_CHOOSE_VIDEO = 0x501;
    private final static int REQUEST_CHOOSE_Audio = 0x502;
    private final static int REQUEST_TAKE_PIC = 0x503;
    private final static int REQUEST_TAKE_VIDEO = 0x504;
    private final static int REQUEST_TAKE_AUDIO = 0x505;
    @BindView(R.id.cb_video)
    CheckBox cbVideo;
    @BindView(R.id.cb_image)
    CheckBox cbImage;
    @BindView(R.id.cb_recording)
    CheckBox cbRecording;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.vp_player)
    StandardGSYVideoPlayer mPlayer;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_time)
    TextView tvVoice;
    @BindView(R.id.iv_play)
    ImageView ivVoice;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.tv_work_content)
    TextView tvWorkContent;
    @BindView(R.id.wv_work_content2)
    WebView wvWorkContent2;
    /**
     * Content uris of the chosen or captured images, in grid order; the adapter reads this field
     * on every bind and count, so clearData(1) swapping in a new list is picked up by the grid.
     */
    List<Uri> mImagePathList = new ArrayList<>();
    /**
     * Uri of the single video, set from the picker result or built from mTakeVideoPath after
     * capture; the confirm step resolves it to a file path before uploading.
     */
    Uri mVideoPath;
    /**
     * File path of the audio clip, from the media store query or from the recording screen;
     * clearData(2) sets it to "", which the confirm step treats as no audio.
     */
    String mAudioPath;
    /**
     * Submission body, created in init before getData so the fetch result can write the job label
     * and stuAndRoomId into it; upload appends to its jobFiles.
     */
    HomeworkConfirmRequest mRequest;
    RecyclerView.Adapter mAdapter;
    /**
     * These three flags both decide whether a checkbox tap opens a picker or clears the selection,
     * and decide how many upload successes upload waits for before it submits.
     */
    private boolean isSelectVideo;
    private boolean isSelectImage;
    private boolean isSelectAudio;
    /**
     * Target paths for camera capture; they must outlive the camera app, which is why
     * onSaveInstanceState and onCreate carry them.
     */
    String mTakePicPath;
    String mTakeVideoPath;
    private OrientationUtils orientationUtils;
    private MediaPlayer mediaPlayer;
    /**
     * Mirrors whether the voice player is playing, so the play button knows whether to pause or
     * start; the completion listener in initVoice sets it back to false.
     */
    private boolean isPlay = false;

    /**
     * The capture targets come back after the system recreated the screen while the camera app
     * was open, so onActivityResult finds the file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mTakePicPath = savedInstanceState.getString("mTakePicPath");
            mTakeVideoPath = savedInstanceState.getString("mTakeVideoPath");
        }
    }

    /**
     * Saves the capture targets so the onCreate restore can give them back after the screen is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mTakePicPath", mTakePicPath);
        outState.putString("mTakeVideoPath", mTakeVideoPath);
    }

    /**
     * Runs the setup in order: title bar, request object, job fetch, grid layout, listeners, then
     * the up-front permission prompt.
     */
    @Override
    protected void init() {

        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        // jobFiles must exist before any upload, because upload adds to it without checking for
        // null.
        mRequest = new HomeworkConfirmRequest();
        mRequest.jobFiles = new ArrayList<>();
        // The caller passes stuAndRoomId as an intent extra; it is sent with the fetch and later
        // copied into mRequest.
        String stuAndRoomId = getIntent().getStringExtra("stuAndRoomId");
        getData(stuAndRoomId);
        // Three columns, so nine images fill three rows.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        setOnListener();
        // Asks for storage, camera and audio permissions once on open; each checkbox asks again
        // before it acts.
        requestPermission();
    }

    /**
     * Fetches the job and shows its label name as text and its label content as HTML; on success
     * it also fills mRequest.jobLabelId and stuAndRoomId, which submit sends, so if the fetch
     * fails those fields stay unset.
     */
    private void getData(final String stuAndRoomId) {
        GetJobInfoRequest request = new GetJobInfoRequest();
        request.stuAndRoomId = stuAndRoomId;
        // Status value 1 is sent with every fetch from this screen.
        request.stuJobCommitStatus = 1;
        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager.getInstance().api().GetJobInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<GetJobInfoBean>(this) {
                    @Override
                    protected void onSuccess(GetJobInfoBean bean) {
                        if (bean != null) {
                            if (TextUtils.isEmpty(bean.jobLabelName)) {
                                tvWorkContent.setVisibility(View.GONE);
                            } else {
                                tvWorkContent.setText(bean.jobLabelName);
                                tvWorkContent.setVisibility(View.VISIBLE);
                            }

                            // An empty label content hides the web view; otherwise the content is
                            // wrapped by H5Url.getHtmlData and loaded with no base URL.
                            if (TextUtils.isEmpty(bean.jobLabelContext.joblabelContext)) {
                                wvWorkContent2.setVisibility(View.GONE);
                            } else {
                                wvWorkContent2.setVisibility(View.VISIBLE);
                                wvWorkContent2.loadDataWithBaseURL(null, H5Url.getHtmlData(bean.jobLabelContext.joblabelContext), "text/html", "utf-8", null);
                            }
                            // The label id arrives as a number and is stored as a string on the
                            // request.
                            mRequest.jobLabelId = String.valueOf(bean.jobLabelContext.jobLabelId);
                            mRequest.stuAndRoomId = stuAndRoomId;
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Runs after success or error, so the loading indicator always closes when
                        // the fetch ends.
                        AppLoader.stopLoading();
                    }
                }));
    }

    /**
     * The three checkboxes share one pattern: any change of checked state runs the permission
     * check, then either opens a choice dialog or, if that kind is already selected, clears it and
     * greys the button.
     */
    private void setOnListener() {
        // Video offers camera capture or picking one file from the library.
        cbVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestPermission(new OnCheckSuccessListener() {
                    @Override
                    public void onSuccess() {
                        // isSelectVideo, not the checkbox state, decides the branch, so the dialog
                        // opens only while no video is held.
                        if (!isSelectVideo) {
                            new ChooseVideOrCameraDialog.Builder().onCallBack(new ChooseVideOrCameraDialog.OnChooseVideOrCameraListener() {
                                @Override
                                public void onChooseCamera() {
                                    takeVideo();
                                }

                                @Override
                                public void onChooseVideo() {
                                    chooseVideo();
                                }
                            }).builder(HomeworkConfirmActivity.this).show();
                        } else {
                            // Code 3 is the video slot in clearData, the same number upload uses
                            // as the video file type.
                            clearData(3);
                            isSelectVideo = false;
                            changeVideoStyle(false);
                        }
                    }
                });
            }
        });
        cbImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestPermission(new OnCheckSuccessListener() {
                    @Override
                    public void onSuccess() {
                        if (!isSelectImage) {
                            new ChoosePicOrCameraDialog.Builder().onCallBack(new ChoosePicOrCameraDialog.OnChoosePicOrCameraListener() {
                                @Override
                                public void onChooseCamera() {
                                    takePhoto();
                                }

                                @Override
                                public void onChoosePic() {
                                    chooseImg();
                                }
                            }).builder(HomeworkConfirmActivity.this).show();
                        } else {
                            clearData(1);
                            isSelectImage = false;
                            changePicStyle(false);
                        }
                    }
                });
            }
        });
        cbRecording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestPermission(new OnCheckSuccessListener() {
                    @Override
                    public void onSuccess() {
                        if (!isSelectAudio) {
                            new ChooseFileOrRecordDialog.Builder().onCallBack(new ChooseFileOrRecordDialog.OnChoosePicOrCameraListener() {
                                @Override
                                public void onChooseRecord() {
                                    recordAudio();
                                }

                                @Override
                                public void onChooseFile() {
                                    chooseAudio();
                                }
                            }).builder(HomeworkConfirmActivity.this).show();
                        } else {
                            clearData(2);
                            isSelectAudio = false;
                            changeAudioStyle(false);
                        }
                    }
                });
            }
        });
        // Keeps the counter under the text box in step with what is typed.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 12 characters typed the counter reads "12/300"; this listener only shows
                // the count.
                tvNum.setText(etInput.getText().length() + "/300");
            }
        });
        // Shows one cell per image plus a trailing add tile while fewer than nine images are held.
        mAdapter = new RecyclerView.Adapter<PaypicHolder>() {
            @Override
            public PaypicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = View.inflate(parent.getContext(), R.layout.item_upload_image, null);
                return new PaypicHolder(inflate);
            }

            @Override
            public void onBindViewHolder(PaypicHolder holder, final int position) {
                // The delete icon starts hidden on each bind because recycled holders may carry it
                // from an image cell.
                holder.item_del_iv_icon_back.setVisibility(View.GONE);
                // Position equal to the list size is the cell after the last image, that is, the
                // add tile.
                if (position == mImagePathList.size()) {
                    holder.item_pay_pic.setImageResource(R.mipmap.public_add_pic_btn);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The add tile opens the picker limited to the remaining room: with 4
                            // images held, 9 - 4 = 5 more can be picked. Gifs are filtered by
                            // GifSizeFilter at 320 by 320 with 5 * K * K, and the result comes
                            // back under REQUEST_CHOOSE_PIC.
                            Matisse.from(HomeworkConfirmActivity.this)
                                    .choose(MimeType.ofImage(), false)
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.fenrotro.android.provider", "msg"))
                                    .maxSelectable(9 - mImagePathList.size())
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .forResult(REQUEST_CHOOSE_PIC);
                        }
                    });
                } else {
                    // Image cells load the uri with a centre crop and rounded corners, falling
                    // back to the launcher icon when loading fails.
                    RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.ic_launcher).transform(new GlideRoundTransform(5));
                    Glide.with(HomeworkConfirmActivity.this).load(mImagePathList.get(position)).apply(options).into(holder.item_pay_pic);
                    if (position < mImagePathList.size()) {
                        holder.item_del_iv_icon_back.setVisibility(View.VISIBLE);
                        holder.item_del_iv_icon_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes by the position captured at bind time, then rebinds the
                                // whole grid so later cells get fresh positions.
                                mImagePathList.remove(position);
                                // Removing the last image resets the image selection fully: the
                                // section hides, the flag drops and the checkbox becomes clickable
                                // again.
                                if (mImagePathList.size() <= 0) {
                                    llImage.setVisibility(View.GONE);
                                    clearData(1);
                                    isSelectImage = false;
                                    changePicStyle(false);
                                    cbImage.setClickable(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        // Tapping an image opens a full-screen preview of all images at the tapped
                        // index, so each uri is first turned into a real file path.
                        holder.item_pay_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> imageList = new ArrayList<>();
                                for (int i = 0; i < mImagePathList.size(); i++) {
                                    imageList.add(NSUtils.getRealFilePath(getApplicationContext(), mImagePathList.get(i)));
                                }
                                ImagePreview
                                        .getInstance()
                                        .setContext(HomeworkConfirmActivity.this)
                                        .setIndex(position)
                                        .setImageList(imageList)
                                        .setShowDownButton(false)
                                        .start();
                            }
                        });
                    }
                }
            }

            @Override
            public int getItemCount() {
                // With 4 images the grid has 5 cells; at 9 images it has exactly 9 and no add
                // tile.
                if (mImagePathList.size() == 9) {
                    return 9;
                } else {
                    return mImagePathList.size() + 1;
                }
            }
        };
        rvImage.setAdapter(mAdapter);
    }

    /**
     * Switches the video button between the orange selected look and the grey idle look; on
     * LOLLIPOP and above the drawable comes from the Activity's own getDrawable, below it from
     * Resources.
     */
    private void changeVideoStyle(boolean isSelect) {
        if (isSelect) {
            cbVideo.setBackgroundResource(R.drawable.bg_btn_orange_5);
            cbVideo.setTextColor(Color.parseColor("#FFFFFF"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cbVideo.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_video_select), null, null, null);
            } else {
                cbVideo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_video_select), null, null, null);
            }
        } else {
            cbVideo.setBackgroundResource(R.drawable.bg_btn_gray_5);
            cbVideo.setTextColor(Color.parseColor("#9A9A9A"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cbVideo.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_video_normal), null, null, null);
            } else {
                cbVideo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_video_normal), null, null, null);
            }
        }
    }

    private void changePicStyle(boolean isSelect) {
        if (isSelect) {
            cbImage.setBackgroundResource(R.drawable.bg_btn_orange_5);
            cbImage.setTextColor(Color.parseColor("#FFFFFF"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cbImage.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_image_select), null, null, null);
            } else {
                cbImage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_image_select), null, null, null);
            }
        } else {
            cbImage.setBackgroundResource(R.drawable.bg_btn_gray_5);
            cbImage.setTextColor(Color.parseColor("#9A9A9A"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cbImage.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_image_normal), null, null, null);
            } else {
                cbImage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_image_normal), null, null, null);
            }
        }
    }

    private void changeAudioStyle(boolean isSelect) {
        if (isSelect) {
            cbRecording.setBackgroundResource(R.drawable.bg_btn_orange_5);
            cbRecording.setTextColor(Color.parseColor("#FFFFFF"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cbRecording.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_recording_select), null, null, null);
            } else {
                cbRecording.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_recording_select), null, null, null);
            }
        } else {
            cbRecording.setBackgroundResource(R.drawable.bg_btn_gray_5);
            cbRecording.setTextColor(Color.parseColor("#9A9A9A"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cbRecording.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_recording_normal), null, null, null);
            } else {
                cbRecording.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_recording_normal), null, null, null);
            }
        }
    }

    /**
     * Starts the camera app writing a JPEG into the public DCIM folder, named by the current time
     * in milliseconds, and shares the file through the package's ".provider" FileProvider
     * authority.
     */
    private void takePhoto() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The plain path is kept, not the uri, because onActivityResult rebuilds the uri from it
        // and scanFile needs the path.
        mTakePicPath = getSDPath() + "/" + System.currentTimeMillis() + ".jpg";
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(mTakePicPath)));
        // If no app handles the capture intent, nothing starts and no result arrives, though
        // mTakePicPath is already set.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(captureIntent, REQUEST_TAKE_PIC);
        }
    }

    /**
     * Same flow as takePhoto for an MP4 video, with the result under REQUEST_TAKE_VIDEO.
     */
    private void takeVideo() {
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        mTakeVideoPath = getSDPath() + "/" + System.currentTimeMillis() + ".mp4";
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(mTakeVideoPath)));
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(captureIntent, REQUEST_TAKE_VIDEO);
        }
    }

    /**
     * Opens the image picker for up to 9 images, images only, with an ImageSizeFilter built from
     * 10 * K * K.
     */
    private void chooseImg() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(true, "com.fenrotro.android.provider", "homework"))
                .maxSelectable(9)
                .addFilter(new ImageSizeFilter(10 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CHOOSE_PIC);
    }

    /**
     * Opens the video picker for exactly one video, with a VideoSizeFilter built from 200 * K * K.
     */
    private void chooseVideo() {
        Matisse.from(this)
                .choose(MimeType.ofVideo(), false)
                .countable(true)
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(true, "com.fenrotro.android.provider", "homework"))
                .maxSelectable(1)
                .addFilter(new VideoSizeFilter(200 * Filter.K * Filter.K))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CHOOSE_VIDEO);
    }


    /**
     * Opens a system picker over external audio in the media store; the returned item uri is
     * turned into a file path in onActivityResult.
     */
    private void chooseAudio() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CHOOSE_Audio);
    }

    /**
     * The recording screen is expected to return the file path in the "path" extra.
     */
    private void recordAudio() {
        startActivityForResult(new Intent(this, RecordSoundActivity.class), REQUEST_TAKE_AUDIO);
    }

    /**
     * Each branch handles one request code: on success it stores the media, shows its section,
     * locks its checkbox and marks it selected, and on cancel or failure it clears the flag and
     * greys the button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and add-tile results land here; new uris are appended, so existing images stay.
        if (requestCode == REQUEST_CHOOSE_PIC) {
            if (data != null && resultCode == RESULT_OK) {
                // Matisse returns the picked items as content uris.
                List<Uri> paths = Matisse.obtainResult(data);
                if (!paths.isEmpty()) {
                    // The checkbox stays locked until the last image is deleted from the grid.
                    cbImage.setClickable(false);
                    llImage.setVisibility(View.VISIBLE);
                    mImagePathList.addAll(paths);
                    mAdapter.notifyDataSetChanged();
                    LogUtils.e("=======", paths.get(0).toString());
                    LogUtils.e("=======", FileUtils.getPath(this, paths.get(0)));
                }
                // The flag and orange style are set for any OK result with data, even when the uri
                // list is empty.
                isSelectImage = true;
                changePicStyle(true);
            } else {
                isSelectImage = false;
                changePicStyle(false);
            }
        } else if (requestCode == REQUEST_CHOOSE_VIDEO) {
            // Only the first returned uri is kept, since the video picker allows one item.
            if (data != null && resultCode == RESULT_OK) {
                List<Uri> paths = Matisse.obtainResult(data);
                if (!paths.isEmpty()) {
                    mVideoPath = paths.get(0);
                }
                llVideo.setVisibility(View.VISIBLE);
                cbVideo.setClickable(false);
                // The player gets an absolute file path looked up from the uri, not the uri
                // itself.
                initPlayer(FileUtils.queryAbsolutePath(this, mVideoPath));
                isSelectVideo = true;
                LogUtils.e("=======", mVideoPath.toString());
                LogUtils.e("=======", FileUtils.getPath(this, mVideoPath));
                LogUtils.e("=======", FileUtils.queryAbsolutePath(this, mVideoPath));
                changeVideoStyle(true);
            } else {
                isSelectVideo = false;
                changeVideoStyle(false);
            }
        } else if (requestCode == REQUEST_CHOOSE_Audio) {
            if (data != null && resultCode == RESULT_OK) {
                // The audio picker returns an item uri; querying its DATA column gives the file
                // path that MediaPlayer and the upload need.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Audio.Media.DATA};
                // The cursor is read at its first row, the single picked item, and closed right
                // after.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                mAudioPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                llVoice.setVisibility(View.VISIBLE);
                initVoice(mAudioPath);
                cbRecording.setClickable(false);
                isSelectAudio = true;
                changeAudioStyle(true);
            } else {
                isSelectAudio = false;
                changeAudioStyle(false);
            }
        } else if (requestCode == REQUEST_TAKE_PIC) {
            // A camera result carries no data here because the image was written straight to
            // mTakePicPath.
            if (resultCode == RESULT_OK) {
                // Broadcasting the new file lets the gallery index it.
                scanFile(mTakePicPath);
                cbImage.setClickable(false);
                llImage.setVisibility(View.VISIBLE);
                // The captured image is stored as a FileProvider uri so it sits in the same list
                // form as picked images.
                mImagePathList.add(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(mTakePicPath)));
                LogUtils.e("====image==>" + FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(mTakePicPath)));
                mAdapter.notifyDataSetChanged();
                isSelectImage = true;
                changePicStyle(true);
            } else {
                isSelectImage = false;
                changePicStyle(false);
            }
        } else if (requestCode == REQUEST_TAKE_VIDEO) {
            if (resultCode == RESULT_OK) {
                scanFile(mTakeVideoPath);
                Log.i("bl", "mTakeVideoPath is " + mTakeVideoPath);
                // mVideoPath gets the FileProvider uri for the upload, while the player gets the
                // plain path.
                mVideoPath = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(mTakeVideoPath));
                llVideo.setVisibility(View.VISIBLE);
                cbVideo.setClickable(false);
                initPlayer(mTakeVideoPath);
                isSelectVideo = true;
                changeVideoStyle(true);
            } else {
                isSelectVideo = false;
                changeVideoStyle(false);
            }
        } else if (requestCode == REQUEST_TAKE_AUDIO) {
            // The recording screen's path feeds both the voice player and the later upload.
            if (data != null && resultCode == RESULT_OK) {
                mAudioPath = data.getStringExtra("path");
                llVoice.setVisibility(View.VISIBLE);
                initVoice(mAudioPath);
                cbRecording.setClickable(false);
                isSelectAudio = true;
                changeAudioStyle(true);
            } else {
                isSelectAudio = false;
                changeAudioStyle(false);
            }
        }
    }


    /**
     * Codes: 1 clears images and the photo target, 2 clears audio, 3 clears the video and its
     * target; other values do nothing. It only touches data, so callers reset flags and styles
     * themselves.
     */
    private void clearData(int whichType) {
        switch (whichType) {
            case 1:
                // A new list replaces the old one rather than clearing it; the adapter reads the
                // field, so it follows the swap.
                mImagePathList = new ArrayList<>();
                mTakePicPath = null;
                break;
            case 2:
                // Audio is reset to "" rather than null; the confirm step skips both.
                mAudioPath = "";
                break;
            case 3:
                mVideoPath = null;
                mTakeVideoPath = null;
                break;
        }

    }

    /**
     * Uploads one file and records its url and type. After each success it checks whether every
     * selected file is in, based on the selection mix. Video or audio alone submits at 1 result,
     * images alone at the number of images. Images with video or audio submit at images + 1. Video
     * with audio submits at 2. All three submit at images + 2, so 3 images, a video and a voice
     * submit on the 5th success.
     */
    private void upload(int fileType, String filePath) {
        UploadHelper.uploadFile(fileType, filePath, new UploadHelper.OnResultListener() {
            @Override
            public void onSuccess(int type, String url) {
                // Each success records the returned url with its file type: 1 image, 2 audio, 3
                // video.
                HomeworkConfirmRequest.HomeworkFile homeworkFile = new HomeworkConfirmRequest.HomeworkFile(url, type);
                // jobFiles was cleared before this round of uploads started, so its size counts
                // this round's successes only.
                mRequest.jobFiles.add(homeworkFile);
                if ((isSelectVideo && (!isSelectImage && !isSelectAudio)) ||
                        (!isSelectVideo && (isSelectImage && !isSelectAudio)) ||
                        (!isSelectVideo && (!isSelectImage && isSelectAudio))) {
                    if (mRequest.jobFiles.size() == (isSelectImage ? mImagePathList.size() : 1)) {
                        submit();
                    }
                } else if ((isSelectVideo && (isSelectImage && !isSelectAudio)) ||
                        (!isSelectVideo && (isSelectImage && isSelectAudio))) {
                    if (mRequest.jobFiles.size() == mImagePathList.size() + 1) {
                        submit();
                    }
                } else if (isSelectVideo && !isSelectImage && isSelectAudio) {
                    if (mRequest.jobFiles.size() == 2) {
                        submit();
                    }
                } else if (isSelectVideo && isSelectImage && isSelectAudio) {
                    if (mRequest.jobFiles.size() == mImagePathList.size() + 2) {
                        submit();
                    }
                }
            }

            // A failure closes the loader and shows a toast on the UI thread; files already
            // uploaded in this round stay in jobFiles until the next confirm clears it.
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

    /**
     * One handler for the video delete, voice delete, confirm and play buttons, bound by
     * ButterKnife.
     */
    @OnClick({R.id.iv_video_del, R.id.iv_voice_del, R.id.tv_confirm, R.id.iv_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_del:
                // The deleted video stops playing, and its rotation helper stops listening.
                mPlayer.getCurrentPlayer().release();
                orientationUtils.releaseListener();
                clearData(3);
                isSelectVideo = false;
                changeVideoStyle(false);
                llVideo.setVisibility(View.GONE);
                cbVideo.setClickable(true);
                break;
            // Applies the same grey look as changeAudioStyle(false), clears the path and unlocks
            // the recording checkbox.
            case R.id.iv_voice_del:
                cbRecording.setBackgroundResource(R.drawable.bg_btn_gray_5);
                cbRecording.setTextColor(Color.parseColor("#9A9A9A"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cbRecording.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_recording_normal), null, null, null);
                } else {
                    cbRecording.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_recording_normal), null, null, null);
                }
                clearData(2);
                isSelectAudio = false;
                cbRecording.setClickable(true);
                llVoice.setVisibility(View.GONE);
                break;
            // Toggles the voice player and swaps the icon between play and stop.
            case R.id.iv_play:
                if (isPlay) {
                    isPlay = false;
                    ivVoice.setImageResource(R.mipmap.work_play);
                    mediaPlayer.pause();

                } else {
                    isPlay = true;
                    ivVoice.setImageResource(R.mipmap.work_stop);
                    mediaPlayer.start();
                }
                break;
            // With any media selected it uploads and lets upload decide when to submit; with no
            // media, text alone is submitted, and an empty text box only shows a toast.
            case R.id.tv_confirm:
                if (isSelectVideo || isSelectImage || isSelectAudio) {
                    // Clearing first resets the success count that upload compares against.
                    mRequest.jobFiles.clear();
                    AppLoader.showLoading(this);
                    if (isSelectVideo) {
                        if (mVideoPath != null) {
                            // Each media kind uploads from its own new thread, so the kinds upload
                            // concurrently and finish in any order.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    upload(3, FileUtils.getPath(HomeworkConfirmActivity.this, mVideoPath));
                                }
                            }).start();
                        }
                    }
                    if (isSelectImage) {
                        if (mImagePathList != null && mImagePathList.size() > 0) {
                            // Images are handed to upload one after another on a single thread,
                            // each resolved from uri to file path first.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (Uri uri : mImagePathList) {
                                        upload(1, FileUtils.getPath(HomeworkConfirmActivity.this, uri));
                                    }
                                }
                            }).start();
                        }
                    }
                    if (isSelectAudio) {
                        // An audio path of null or "" means nothing to upload.
                        if (mAudioPath != null && !mAudioPath.equals("")) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    upload(2, mAudioPath);
                                }
                            }).start();
                        }
                    }
                } else {
                    // This path submits with an empty jobFiles list.
                    if (!TextUtils.isEmpty(etInput.getText().toString())) {
                        mRequest.jobFiles.clear();
                        submit();
                    } else {
                        ToastUtils.show("作业不能为空");
                    }
                }
                break;
        }
    }

    /**
     * Posts mRequest; on success it shows a toast and closes the screen, and the loader closes
     * either way in onFinish.
     */
    private void submit() {
        // studentClockText is set only when text was typed, so an empty box leaves the field
        // unset.
        if (!TextUtils.isEmpty(etInput.getText().toString())) {
            mRequest.studentClockText = etInput.getText().toString();
        }
        addSubscribe(RetrofitServiceManager.getInstance().api().subJob(mRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtils.show("提交成功");
                        finish();
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    /**
     * Holds the image view and its delete icon for one grid cell.
     */
    class PaypicHolder extends RecyclerView.ViewHolder {
        ImageView item_pay_pic, item_del_iv_icon_back;

        public PaypicHolder(View itemView) {
            super(itemView);
            item_pay_pic = (ImageView) itemView.findViewById(R.id.item_pay_pic);
            item_del_iv_icon_back = (ImageView) itemView.findViewById(R.id.item_del_iv_icon_back);
        }
    }


    /**
     * Absolute path of the public DCIM directory, where both capture methods write their files.
     */
    public static String getSDPath() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
    }


    /**
     * Asks the media scanner to index one file so captures show up in the gallery.
     */
    private void scanFile(String path) {
        // A null path makes new File throw NullPointerException, which is caught so the scan is
        // just skipped.
        try {
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(path)));
            sendBroadcast(intent);
        } catch (NullPointerException ne) {
        }
    }

    /**
     * Sets up the embedded player for a local path with caching on and an empty title.
     */
    private void initPlayer(String path) {
        //设置地址即可
        mPlayer.setUp(path, true, "");
        //隐藏顶部
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        // The title, back and fullscreen controls are hidden so the player stays inline.
        mPlayer.getBackButton().setVisibility(View.GONE);
        //隐藏全屏按键
        mPlayer.getFullscreenButton().setVisibility(View.GONE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, mPlayer);
        // Touch gestures are turned off, and playback starts as soon as setup is done.
        mPlayer.setIsTouchWiget(false);
        mPlayer.startPlayLogic();
    }

    /**
     * Returns a rotated video to portrait first; if a full-screen player window was closed, the
     * screen stays open, otherwise back closes it.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stops the voice player if it is playing, then releases it, the video player and the
     * rotation helper.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mPlayer.getCurrentPlayer().release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        super.onDestroy();
    }


    /**
     * Creates a new MediaPlayer for the path and prepares it synchronously so the duration is
     * known at once.
     */
    private void initVoice(String path) {
        try {
            mediaPlayer = new MediaPlayer(); // 实例化多媒体播放器对象
            mediaPlayer.setDataSource(path);//设置文件路径
            mediaPlayer.prepare();//准备播放  -->加载多媒体文件
            LogUtils.e("====me==>" + mediaPlayer.getDuration());
            // The duration is in milliseconds, so 83500 becomes 83 seconds before
            // NSUtils.changeToHMS formats it.
            tvVoice.setText(NSUtils.changeToHMS(mediaPlayer.getDuration() / 1000));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listeners are set after the try block, so they are attached even if setDataSource or
        // prepare threw.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {/*播放完成时触发*/

            @Override
            public void onCompletion(MediaPlayer mp) {/*播放完毕触发的事件*/
                // When playback ends, the play state and icon go back to idle so the next tap
                // starts again.
                isPlay = false;
                ivVoice.setImageResource(R.mipmap.work_play);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {/*视频尺寸发生改变时触发*/
                LogUtils.e("====changed");
            }
        });
    }

    /**
     * Callback that the listener-taking requestPermission runs once all requested permissions are
     * granted.
     */
    public interface OnCheckSuccessListener {
        void onSuccess();
    }

    /**
     * Requests storage, camera and audio as one combined result; it is granted only when all three
     * are granted.
     */
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        addSubscribe(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // If the user can still be asked, it asks again and shows a toast; if they cannot,
                // the toast points to the system settings.
                if (!permission.granted) {
                    if (permission.shouldShowRequestPermissionRationale) {
                        requestPermission();
                        ToastUtils.show("为保证您能正常提交作业，请开启相关权限");
                    } else {
                        ToastUtils.show("为保证您能正常提交作业，请前往设置开启相关权限");
                    }
                }
            }
        }));
    }

    /**
     * Same combined request as the no-argument version, but on a full grant it runs the listener,
     * which is how each checkbox action gets gated.
     */
    private void requestPermission(final OnCheckSuccessListener listener) {
        RxPermissions rxPermissions = new RxPermissions(this);
        addSubscribe(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // A null listener turns a grant into a no-op.
                if (permission.granted) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    requestPermission();
                    ToastUtils.show("为保证您能正常提交作业，请开启相关权限");
                } else {
                    ToastUtils.show("为保证您能正常提交作业，请前往设置开启相关权限");
                }
            }
        }));
    }

    /**
     * Layout resource for this screen.
     */
    @Override
    public int onLayout() {
        return R.layout.activity_homework_confirm;
    }
}
