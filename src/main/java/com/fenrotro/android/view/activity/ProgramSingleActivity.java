/*
 * Shows one subject: its cover image, a shortened title, and two tabs. One tab renders the
 * subject's detail text in a WebViewNoUrlFragment, and the other lists its contents in a
 * ProgramDetailsFragment. All of this comes from the ProgramChildBean passed as the "bean"
 * serializable extra. If that extra is missing, only the back button is set up.
 */
package com.fenrotro.android.view.activity;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.adapter.ContentPager2Adapter;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.ProgramChildBean;
import com.fenrotro.android.bean.WebViewNoUrlParamsBean;
import com.fenrotro.android.view.fragment.ProgramDetailsFragment;
import com.fenrotro.android.view.fragment.WebViewNoUrlFragment;
import com.fenrotro.android.widgets.TitleBar;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

public class ProgramSingleActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tabs)
    TabLayout mTabTl;
    @BindView(R.id.vp_content)
    ViewPager mContentVp;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    private ContentPager2Adapter contentAdapter;
    private Fragment[] tabFragments;
    private String[] tabIndicators;
    /**
     * This default instance is replaced in init by the intent extra, which may be null.
     */
    private ProgramChildBean bean = new ProgramChildBean();

    @Override
    public int onLayout() {
        return R.layout.activity_program_single;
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
        bean = (ProgramChildBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // Titles longer than 15 characters show their first 15 plus "...", so a 20-character
            // name becomes 15 characters followed by "...".
            if (bean.subjectName.length() > 15) {
                titleBar.setTitle(bean.subjectName.substring(0, 15) + "...");
            } else {
                titleBar.setTitle(bean.subjectName);
            }
            Glide.with(this).load(bean.subjectCover).into(ivImg);
            tabIndicators = new String[]{"简介", "目录"};
            // The detail text is handed to the fragment in the params bean's dataP field rather
            // than as a URL.
            WebViewNoUrlParamsBean paramsBean = new WebViewNoUrlParamsBean(WebViewNoUrlFragment.NORMAL_P_TAG);
            paramsBean.dataP = bean.subjectDetail;
            // The id is turned into a String by concatenating it with "".
            tabFragments = new Fragment[]{
                    WebViewNoUrlFragment.newInstance(paramsBean),
                    new ProgramDetailsFragment(bean.id + "")
            };
            // Labels and fragments pair up by position: index 0 is the introduction and index 1 is
            // the catalog.
            contentAdapter = new ContentPager2Adapter(getSupportFragmentManager(), tabFragments, tabIndicators);
            mContentVp.setAdapter(contentAdapter);
            mTabTl.setupWithViewPager(mContentVp);
        }

    }
}
