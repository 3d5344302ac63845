/*
 * Connects NewFirstTabFragment to its inflated layout. The constructor looks up each required view
 * under source and stores it in the fragment's matching field. It also registers listeners that
 * forward clicks on four views to the fragment's onclick. The four view fields keep those clicked
 * views so that unbind can remove their listeners. unbind then clears every reference and can
 * succeed only once.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;
import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.androidx.XBanner;

public class NewFirstTabFragment_ViewBinding implements Unbinder {
    private NewFirstTabFragment target;

    private View view118d;

    private View view119a;

    private View view1376;

    private View view1377;

    public NewFirstTabFragment_ViewBinding(final NewFirstTabFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the layout must contain every bound view.
        target.tlFree = Utils.findRequiredViewAsType(source, R.id.tl_free, "field 'tlFree'", TabLayout.class);
        target.vpFree = Utils.findRequiredViewAsType(source, R.id.vp_free, "field 'vpFree'", ViewPager2.class);
        target.tlNotFree = Utils.findRequiredViewAsType(source, R.id.tl_not_free, "field 'tlNotFree'", TabLayout.class);
        target.vpPay = Utils.findRequiredViewAsType(source, R.id.vp_pay, "field 'vpPay'", ViewPager2.class);
        target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
        target.llFree = Utils.findRequiredViewAsType(source, R.id.ll_free, "field 'llFree'", LinearLayout.class);
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        target.vPay = Utils.findRequiredView(source, R.id.v_pay, "field 'vPay'");
        view = Utils.findRequiredView(source, R.id.tv_class, "method 'onclick'");
        view118d = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
        // doClick passes the tapped view on, so onclick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_calender, "method 'onclick'");
        view119a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_free, "method 'onclick'");
        view1376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_not_free, "method 'onclick'");
        view1377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewFirstTabFragment target = this.target;
        // Because target is cleared first, a second unbind fails with this exception instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlFree = null;
        target.vpFree = null;
        target.tlNotFree = null;
        target.vpPay = null;
        target.xBanner = null;
        target.llFree = null;
        target.llPay = null;
        target.vPay = null;

        // Removing the listeners drops their references to target, so these views no longer reach
        // the fragment after unbinding.
        view118d.setOnClickListener(null);
        view118d = null;
        view119a.setOnClickListener(null);
        view119a = null;
        view1376.setOnClickListener(null);
        view1376 = null;
        view1377.setOnClickListener(null);
        view1377 = null;
    }
}
