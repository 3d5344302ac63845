/*
 * Links FifthTabFragment to its inflated layout: the constructor finds each view by id, stores it
 * in the fragment's fields, and gives the tappable ones listeners that call the fragment's click
 * method. Any view it needs that is missing or of the wrong type makes the lookup throw right
 * away, inside the constructor. unbind reverses this work: it clears the fragment's fields and the
 * listeners. A second call to unbind throws, because target is already null by then.
 */
package com.fenrotro.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrotro.android.R;

/**
 * 我的
 */

public class FifthTabFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private FifthTabFragment target;

    /**
     * These views are kept only so that unbind can remove their listeners; iv_person_info and the
     * ll_ entries have no field in the fragment.
     */
    private View viewIvBanner;
    private View viewIvPersonInfo;
    private View viewLlMineService;
    private View viewLlMineSetting;
    private View viewLlMineClass;
    private View viewLlMineXuedian;
    private View viewLlMineRecord;
    private View viewLlMineOrder;
    private View viewLlMineCheckwork;
    private View viewLlExpend;

    /**
     * source is the root of the fragment's layout; every lookup below searches inside it, and the
     * descriptions passed in are used only in the error message when a lookup fails.
     */
    public FifthTabFragment_ViewBinding(final FifthTabFragment target, View source) {
        this.target = target;

        View view;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_mine_sex, "field 'tvSex'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_mine_class, "field 'tvClass'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_mine_age, "field 'tvAge'", TextView.class);
        // The banner is both a field and a click target, so one lookup serves both: it is cast for
        // the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'click'");
        target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        viewIvBanner = view;
        // The debouncing listener suppresses rapid repeated taps and then passes the view to
        // click, which picks an action by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        target.tvGiveClass = Utils.findRequiredViewAsType(source, R.id.tv_give_class, "field 'tvGiveClass'", TextView.class);
        // Person info is only a click target, so it is looked up without a cast or a field
        // assignment.
        view = Utils.findRequiredView(source, R.id.iv_person_info, "method 'click'");
        viewIvPersonInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_service, "method 'click'");
        viewLlMineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_setting, "method 'click'");
        viewLlMineSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_class, "method 'click'");
        viewLlMineClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_xuedian, "method 'click'");
        viewLlMineXuedian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_record, "method 'click'");
        viewLlMineRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_order, "method 'click'");
        viewLlMineOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_checkwork, "method 'click'");
        viewLlMineCheckwork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Expend is the last of the ten click targets; click ignores it until a profile has
        // loaded.
        view = Utils.findRequiredView(source, R.id.ll_expend, "method 'click'");
        viewLlExpend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied into a local and the field is nulled first, so a repeated call reaches
        // the check below and throws.
        FifthTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from keeping views alive after its layout is
        // gone.
        target.ivHeader = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvClass = null;
        target.tvAge = null;
        target.ivBanner = null;
        target.tvCoin = null;
        target.tvGiveClass = null;

        // Removing each listener drops the listener's reference to the fragment, and nulling the
        // field drops this object's reference to the view.
        viewIvBanner.setOnClickListener(null);
        viewIvBanner = null;
        viewIvPersonInfo.setOnClickListener(null);
        viewIvPersonInfo = null;
        viewLlMineService.setOnClickListener(null);
        viewLlMineService = null;
        viewLlMineSetting.setOnClickListener(null);
        viewLlMineSetting = null;
        viewLlMineClass.setOnClickListener(null);
        viewLlMineClass = null;
        viewLlMineXuedian.setOnClickListener(null);
        viewLlMineXuedian = null;
        viewLlMineRecord.setOnClickListener(null);
        viewLlMineRecord = null;
        viewLlMineOrder.setOnClickListener(null);
        viewLlMineOrder = null;
        viewLlMineCheckwork.setOnClickListener(null);
        viewLlMineCheckwork = null;
        viewLlExpend.setOnClickListener(null);
        viewLlExpend = null;
    }
}
