/*
 * Base fragment that inflates onLayout without attaching it, binds ButterKnife to that view,
 * records the host activity and then calls init. Rx subscriptions added through addSubscribe live
 * only as long as the view, since onDestroyView disposes them and unbinds the views.
 */
package com.fenreto.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    protected Activity _mActivity;
    public abstract int onLayout();

    protected CompositeDisposable compositeDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(onLayout(), container, false);
        unbinder = ButterKnife.bind(this,view);
        _mActivity = getActivity();
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions end before the views are unbound.
        onUnsubscribe();
        unbinder.unbind();
    }

    /**
     * clear() disposes the current subscriptions. dispose() ends the container, so it is dropped
     * and a view made again subscribes into a new one.
     */
    protected void onUnsubscribe() {
        if (compositeDisposable != null){
            compositeDisposable.clear();
            compositeDisposable.dispose();
            compositeDisposable = null;
        }

    }

    /**
     * 添加订阅
     */
    protected void addSubscribe(Disposable subscription){
        // Because onUnsubscribe nulls the container, a recreated view gets a fresh one here.
        if (compositeDisposable == null){
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(subscription);
    }

    protected void init(){}
}
