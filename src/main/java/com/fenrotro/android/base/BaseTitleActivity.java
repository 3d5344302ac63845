/*
 * Activity base with a TitleBar. init wires the bar's back button to finish and its next button to
 * onPriNext, an empty hook that subclasses override.
 */
package com.fenrotro.android.base;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.widgets.TitleBar;

public abstract class BaseTitleActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;

    /**
     * 设置titleBar
     */
    @Override
    protected void init() {
        // titleBar is already bound here, because BaseActivity binds views before it calls init.
        super.init();
        titleBar.setOnClickTitleButtonListener(
                new TitleBar.OnClickTitleButtonListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onNext() {
                        onPriNext();
                    }
                }
        );
    }

    protected void onPriNext() {

    }

}
