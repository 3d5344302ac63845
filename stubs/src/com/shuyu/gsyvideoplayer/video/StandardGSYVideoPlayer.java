/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player library that no registry
 * here serves. A plain player view with no decoder: a state machine (normal, preparing, playing,
 * paused) driven by its start button and the app's lifecycle calls, which tells the app's callbacks
 * on the main looper and shows the url it plays. Window fullscreen moves the view over the
 * activity's content.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/**
 * Player view with a title bar (back, title), a surface text (state and url), a cover and a
 * control bar (start, lock, fullscreen), all built in code.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout mThumbContainer;
    private final TextView mSurfaceText;
    private final TextView mBackButton;
    private final TextView mTitleTextView;
    private final TextView mStartButton;
    private final TextView mLockButton;
    private final TextView mFullscreenButton;
    private final Runnable mPrepareTask = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PREPARING) {
                setState(STATE_PLAYING);
                if (mCallBack != null) {
                    mCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        }
    };

    private String mUrl;
    private String mTitle = "";
    private int mState = STATE_NORMAL;
    private boolean mTouchWiget = true;
    private boolean mNeedLockFull;
    private boolean mLocked;
    private GSYSampleCallBack mCallBack;
    private LockClickListener mLockClickListener;

    // Where the view sat before window fullscreen, and what fullscreen changed.
    private Activity mFullActivity;
    private ViewGroup mOldParent;
    private int mOldIndex;
    private ViewGroup.LayoutParams mOldParams;
    private int mOldBackVisibility;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceText = label("");
        mSurfaceText.setGravity(Gravity.CENTER);
        addView(mSurfaceText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        mBackButton = label("返回");
        mTitleTextView = label("");
        top.addView(mBackButton);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        mStartButton = label("播放");
        mLockButton = label("锁定");
        mLockButton.setVisibility(GONE);
        mFullscreenButton = label("全屏");
        bottom.addView(mStartButton);
        bottom.addView(mLockButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mFullscreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mSurfaceText.setOnClickListener(v -> {
            if (mTouchWiget && !mLocked) {
                clickStart();
            }
        });
        mStartButton.setOnClickListener(v -> clickStart());
        mBackButton.setOnClickListener(v -> exitWindowFullscreen());
        mFullscreenButton.setOnClickListener(v -> {
            if (isIfCurrentIsFullscreen()) {
                exitWindowFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mLockButton.setOnClickListener(v -> {
            mLocked = !mLocked;
            mLockButton.setText(mLocked ? "解锁" : "锁定");
            mStartButton.setEnabled(!mLocked);
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLocked);
            }
        });
        setState(STATE_NORMAL);
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Sets the url to play (from the start) and the title; returns whether there is a url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mHandler.removeCallbacks(mPrepareTask);
        mUrl = url;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        setState(STATE_NORMAL);
        return !TextUtils.isEmpty(url);
    }

    /** Starts playing the url; onPrepared follows on the main looper. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        setState(STATE_PREPARING);
        mHandler.post(mPrepareTask);
    }

    /** Pauses playback (for the activity's onPause). */
    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * Resumes paused playback. The real player can seek back to the saved position; this one keeps
     * no position, so seek changes nothing.
     */
    public void onVideoResume(boolean seek) {
        if (mState == STATE_PAUSE) {
            setState(STATE_PLAYING);
        }
    }

    /** Stops playback; the url stays set up. */
    public void release() {
        mHandler.removeCallbacks(mPrepareTask);
        setState(STATE_NORMAL);
    }

    /** The player that is playing: this view, in or out of fullscreen. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    /** Whether a tap on the picture pauses and resumes. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mTouchWiget = isTouchWiget;
    }

    /** Whether the lock button shows in fullscreen. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** A cover shown until playback starts. */
    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    /** Whether playback has started (preparing, playing or paused). */
    public boolean isInPlayingState() {
        return mState != STATE_NORMAL;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mFullActivity != null;
    }

    /**
     * Moves this view over the whole content of the activity of context, hiding its action bar
     * and status bar when asked.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (isIfCurrentIsFullscreen() || !(context instanceof Activity) || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        mOldParent = (ViewGroup) getParent();
        mOldIndex = mOldParent.indexOfChild(this);
        mOldParams = getLayoutParams();
        mOldParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHidStatusBar = statusBar && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        if (mHidStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        mHidActionBar = actionBar && bar != null && bar.isShowing();
        if (mHidActionBar) {
            bar.hide();
        }
        mFullActivity = activity;
        mOldBackVisibility = mBackButton.getVisibility();
        mBackButton.setVisibility(VISIBLE);
        mLockButton.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        GSYVideoManager.setFullscreenPlayer(this);
        return this;
    }

    /** Puts this view back where it was and tells onQuitFullscreen. */
    public void exitWindowFullscreen() {
        if (!isIfCurrentIsFullscreen()) {
            return;
        }
        Activity activity = mFullActivity;
        mFullActivity = null;
        ((ViewGroup) getParent()).removeView(this);
        mOldParent.addView(this, mOldIndex, mOldParams);
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mHidActionBar) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        mLocked = false;
        mLockButton.setText("锁定");
        mLockButton.setVisibility(GONE);
        mStartButton.setEnabled(true);
        mBackButton.setVisibility(mOldBackVisibility);
        GSYVideoManager.setFullscreenPlayer(null);
        if (mCallBack != null) {
            mCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    private void clickStart() {
        if (mState == STATE_NORMAL) {
            startPlayLogic();
        } else if (mState == STATE_PLAYING) {
            setState(STATE_PAUSE);
            if (mCallBack != null) {
                if (isIfCurrentIsFullscreen()) {
                    mCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    mCallBack.onClickStop(mUrl, mTitle, this);
                }
            }
        } else if (mState == STATE_PAUSE) {
            setState(STATE_PLAYING);
            if (mCallBack != null) {
                if (isIfCurrentIsFullscreen()) {
                    mCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
        }
    }

    private void setState(int state) {
        mState = state;
        String url = mUrl == null ? "" : mUrl;
        String[] names = {"", "加载中", "播放中", "已暂停"};
        mSurfaceText.setText(state == STATE_NORMAL ? url : names[state] + "\n" + url);
        mStartButton.setText(state == STATE_PLAYING ? "暂停" : "播放");
        mThumbContainer.setVisibility(state == STATE_NORMAL || state == STATE_PREPARING ? VISIBLE : GONE);
    }
}
