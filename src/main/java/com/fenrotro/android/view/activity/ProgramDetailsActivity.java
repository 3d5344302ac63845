/*
 * Shows one course: a video player at the top, and below it two tabs holding a paged catalog of
 * videos and an HTML details pane. init configures the web view, list adapter and listeners, then
 * requests page 1. The first successful response auto-plays item 0 and renders its detail HTML,
 * and tapping a catalog item later does the same for that item. pageNum and typeId are shared by
 * the refresh, load-more and sort paths, and each fetch reads them at call time. Back presses from
 * the title bar or the hardware key go through a confirm dialog before the activity finishes.
 */
package com.fenrotro.android.view.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.adapter.ProgramCatalogAdapter;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.ProgramCatalogBean;
import com.fenrotro.android.bean.requestBean.ProgramCatalogRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.H5Url;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.widgets.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * package com.fenrotro.android.view.activity
 * <p>
 * 课程详情
 */

public class ProgramDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.vp_player)
    StandardGSYVideoPlayer mPlayer;

    /**
     * Rebuilt by initPlayer for each video played; it stays null until the first video plays,
     * hence the null checks elsewhere.
     */
    private OrientationUtils orientationUtils;

    @BindView(R.id.wv_news_detail)
    WebView wv_ad; // 课程详情

    @BindView(R.id.refresh)
    SwipeRefreshLayout smartRefreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private ProgramCatalogAdapter listAdapter;
    /**
     * 1-based page index; load-more increments it before the request, and a failed later page
     * decrements it again.
     */
    private int pageNum = 1;
    /**
     * Item clicks index into this list by adapter position; a page-1 response replaces it with the
     * response's own list.
     */
    private List<ProgramCatalogBean.VideoList> myList = new ArrayList<>();

    /**
     * Sent as the request's typeId; the sort icon toggles it between "1" and "2".
     */
    private String typeId = "1";

    @BindView(R.id.fl_catalog)
    FrameLayout flCatalog;

    @BindView(R.id.fl_details)
    FrameLayout flDetails;

    @BindView(R.id.tv_catalog)
    TextView tvCatalog;

    @BindView(R.id.tv_details)
    TextView tvDetails;

    @BindView(R.id.v_catalog)
    View vCatalog;

    @BindView(R.id.v_details)
    View vDetails;

    @BindView(R.id.iv_sort)
    ImageView ivSort;

    /**
     * Cleared after the first successful response with a non-null body, so item 0 auto-plays at
     * most once, even if that first list was empty.
     */
    private boolean isFirstShow = true;
    /**
     * Course id read from the launching intent's "id" extra and sent with every catalog request;
     * it is null if the extra is absent.
     */
    private String myId;

    @Override
    protected void init() {
        super.init();
        // The title bar's back button opens the exit dialog, and its next button does nothing.
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                confirmExit();
            }

            @Override
            public void onNext() {

            }
        });

        // Applies the web view settings and client before any detail HTML can be loaded.
        initWebView();

        myId = getIntent().getStringExtra("id");

        rvList.setLayoutManager(new GridLayoutManager(this, 1));
        listAdapter = new ProgramCatalogAdapter(myList);
        rvList.setAdapter(listAdapter);
        // Binding to rvList before bindEmptyView lets the adapter inflate the empty layout by
        // resource id.
        listAdapter.bindToRecyclerView(rvList);
        bindEmptyView();
        // The empty view is hidden until page 1 arrives, so it does not flash during the first
        // load; onSuccess then decides its visibility.
        listAdapter.getEmptyView().setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setColorSchemeResources(R.color.main_color);

        listAdapter.setOnLoadMoreListener(this, rvList);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item without a video address only shows a toast, and the title, player and
                // detail pane keep showing the previous item.
                if (!TextUtils.isEmpty(myList.get(position).videoAddress)) {

                    // Titles longer than 15 characters are cut: a 20-character name shows its
                    // first 15 characters plus "...", 18 characters in all.
                    if (myList.get(position).videoName.length() > 15) {
                        titleBar.setTitle(myList.get(position).videoName.substring(0, 15) + "...");
                    } else {
                        titleBar.setTitle(myList.get(position).videoName);
                    }

                    initPlayer(myList.get(position).videoAddress, "");
                    getData(myList.get(position).videoDetail);
                } else {
                    ToastUtils.show("视频地址为空");
                }
            }
        });

        // Initial fetch with pageNum 1 and typeId "1".
        getProgramCatalogList();
    }

    @OnClick({R.id.tv_catalog, R.id.iv_sort, R.id.tv_details})
    public void onclick(View view) {
        // The two tab cases mirror each other: the active tab gets orange text and underline, the
        // other gets grey text and a light underline, and only the active tab's frame is visible.
        switch (view.getId()) {
            case R.id.tv_catalog:
                tvDetails.setTextColor(Color.parseColor("#5B6168"));
                vDetails.setBackgroundColor(Color.parseColor("#F8F8F8"));

                tvCatalog.setTextColor(Color.parseColor("#FD9F2D"));
                vCatalog.setBackgroundColor(Color.parseColor("#FD9F2D"));

                ivSort.setVisibility(View.VISIBLE);

                flDetails.setVisibility(View.GONE);
                flCatalog.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_details:
                tvDetails.setTextColor(Color.parseColor("#FD9F2D"));
                vDetails.setBackgroundColor(Color.parseColor("#FD9F2D"));

                tvCatalog.setTextColor(Color.parseColor("#5B6168"));
                vCatalog.setBackgroundColor(Color.parseColor("#F8F8F8"));

                // INVISIBLE keeps the sort icon's space in the layout, unlike GONE.
                ivSort.setVisibility(View.INVISIBLE);

                flDetails.setVisibility(View.VISIBLE);
                flCatalog.setVisibility(View.GONE);
                break;
            case R.id.iv_sort:
                // A typeId other than "1" or "2" stays unchanged, but the list still reloads.
                if (typeId.equals("1")) {
                    typeId = "2";
                    ivSort.setImageResource(R.mipmap.sort_d);
                } else if (typeId.equals("2")) {
                    typeId = "1";
                    ivSort.setImageResource(R.mipmap.sort_z);
                }
                // Resets to page 1 so the list is reloaded from the start with the new typeId.
                onRefresh();
                break;
        }
    }

    private static final int REQUEST_VIDEO_CODE = 768;// 录制视频标识
    private static final int REQUEST_CHOOSE_VIDEO = 769;//选择视频标识

    @Override
    public int onLayout() {
        return R.layout.activity_programa_details;
    }

    /**
     * Called again for every item played, so orientationUtils is released and replaced each time.
     * Rotation stays disabled until onPrepared, so the screen cannot turn before playback starts.
     */
    private void initPlayer(String videoUrl, String videoTitle) {
        // Hides the player's own title and back button, since the title bar carries the video
        // name.
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        mPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, mPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // Passed to setLockLand and always false here.
        boolean isLocked = false;
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(isLocked)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(videoTitle)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);

                        LogUtils.e("====onPrepared==>");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        //列表返回的样式判断
                        if (orientationUtils != null) {
                            // Returns the player to portrait when fullscreen is left.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        LogUtils.e("====onClickStop==>");

                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        LogUtils.e("====onClickResume==>");
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        LogUtils.e("====onClickStopFullscreen==>");
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);

                    }

                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the fullscreen lock is on, rotation is disabled; unlocking enables it
                // again.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(mPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            // Replaces any earlier listener on the fullscreen button: it rotates through
            // orientationUtils first, then opens the fullscreen window with the action bar and
            // status bar hidden.
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                mPlayer.startWindowFullscreen(ProgramDetailsActivity.this, true, true);
            }
        });
    }

    /**
     * 绑定空视图
     */
    public void bindEmptyView() {
        listAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    public void onBackPressed() {
        // Restores portrait before the default back handling, which can finish the activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        super.onBackPressed();
    }

    public void getProgramCatalogList() {
        ProgramCatalogRequest request = new ProgramCatalogRequest();
        request.typeId = typeId;
        // Paging values are sent as strings; the page size is fixed at 10 items per request.
        request.pageNum = pageNum + "";
        request.pageSize = "10";
        request.id = myId;

        // The spinner is shown only for page 1 and is cleared when the request ends, answered or
        // failed.
        if (pageNum == 1) {
            smartRefreshLayout.setRefreshing(true);
        }
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the views below can be touched.
        addSubscribe(RetrofitServiceManager.getInstance().api().getProgramCatalog(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubcriber<ProgramCatalogBean>(this) {
            @Override
            protected void onSuccess(ProgramCatalogBean bean) {
                // A null body leaves the list, the paging state and the player untouched.
                if (bean != null) {
                    if (pageNum == 1) {
                        myList.clear();
                        smartRefreshLayout.setRefreshing(false);
                        myList = bean.list;
                        LogUtils.e("====myList==>" + myList.size());
                        // Hands the new list to the adapter; an empty page 1 shows the empty view
                        // instead.
                        listAdapter.setNewData(myList);
                        if (myList.size() == 0) {
                            listAdapter.getEmptyView().setVisibility(View.VISIBLE);
                        } else {
                            listAdapter.getEmptyView().setVisibility(View.GONE);
                        }
                    } else {
                        // A non-empty later page is appended; an empty one ends load-more so the
                        // adapter stops asking for further pages.
                        if (bean.list.size() > 0) {
                            listAdapter.addData(bean.list);
                            listAdapter.loadMoreComplete();
                        } else {
                            listAdapter.loadMoreEnd();
                        }
                    }
                    if (isFirstShow) {
                        isFirstShow = false;
                        if (myList.size() > 0) {
                            if (myList.get(0) != null) {
                                if (myList.get(0).videoName.length() > 15) {
                                    titleBar.setTitle(myList.get(0).videoName.substring(0, 15) + "...");
                                } else {
                                    titleBar.setTitle(myList.get(0).videoName);
                                }
                                // Auto-plays the first item, using the same 15-character title
                                // rule as item clicks.
                                initPlayer(myList.get(0).videoAddress, "");
                                getData(myList.get(0).videoDetail);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                smartRefreshLayout.setRefreshing(false);
                // A failed later page is asked for again on the next load-more.
                if (pageNum > 1) {
                    // For example, if page 3 fails, pageNum drops back to 2, and the next
                    // load-more increments it to 3 again.
                    pageNum--;
                    listAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onFinish() {
                // Clears both the swipe spinner and the loading indicator held by AppLoader.
                smartRefreshLayout.setRefreshing(false);
                AppLoader.stopLoading();
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Starts over from page 1; the page-1 branch of onSuccess then replaces the whole list.
        pageNum = 1;
        getProgramCatalogList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before fetching; onError undoes this if the request fails.
        pageNum++;
        getProgramCatalogList();
    }

    @Override
    public void onDestroy() {
        // Releases the current player, which may be the fullscreen instance, and then the
        // orientation listener, before the base teardown.
        if (mPlayer != null) {
            mPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause and resume act on getCurrentPlayer so that a fullscreen window player is handled
        // as well.
        super.onPause();
        if (mPlayer != null) {
            mPlayer.getCurrentPlayer().onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.getCurrentPlayer().onVideoResume(false);
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // Enables JavaScript, DOM storage, databases and the app cache for the detail HTML; zoom
        // gestures work without on-screen controls, and text zoom is pinned at 100 percent.
        wv_ad.getSettings().setJavaScriptEnabled(true);
        wv_ad.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_ad.getSettings().setDomStorageEnabled(true);
        wv_ad.getSettings().setDatabaseEnabled(true);
        wv_ad.getSettings().setAppCacheEnabled(true);
        wv_ad.getSettings().setDefaultTextEncodingName("utf-8");
        wv_ad.getSettings().setUseWideViewPort(true);
        wv_ad.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv_ad.getSettings().setLoadWithOverviewMode(true);
        wv_ad.getSettings().setBuiltInZoomControls(true);
        wv_ad.getSettings().setSupportZoom(true);
        wv_ad.getSettings().setDisplayZoomControls(false);
        wv_ad.getSettings().setTextZoom(100);
        wv_ad.getSettings().setGeolocationEnabled(true);
        wv_ad.getSettings().setBlockNetworkImage(false);
        wv_ad.setWebViewClient(new CustomWebViewClient());
        wv_ad.setVerticalScrollBarEnabled(false);
    }

    private void getData(String videoDetail) {
        // videoDetail is wrapped by H5Url.getHtmlData and loaded as UTF-8 HTML with no base URL
        // and no history URL.
        String newContent = H5Url.getHtmlData(videoDetail);
        wv_ad.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL containing this host string is loaded inside this WebView and the navigation
            // is consumed; any other URL gets the default WebViewClient behavior.
            if (url.contains("portal.example")) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void confirmExit() {
        // onConfirm does nothing, so the user stays on the page; only onCancel finishes the
        // activity.
        new ConfirmClassDialog.Builder(ProgramDetailsActivity.this)
                .setContent("确定要退出吗？").setSingle(false)
                .setButtonText("继续学", "我要退出")
                .setOnBtnClickListener(new ConfirmClassDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                }).builder().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event and shows the exit dialog instead of the default
        // handling; other keys and actions pass through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
