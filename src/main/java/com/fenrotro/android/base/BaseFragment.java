/*
 * Base fragment. onCreateView inflates onLayout, binds ButterKnife, stores the host activity in
 * _mActivity and calls init. Subscriptions added through addSubscribe last only as long as the
 * view: onDestroyView disposes them and then unbinds the views.
 */
package com.fenrotro.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    protected FragmentActivity _mActivity;
    private Unbinder unbinder;
    protected CompositeDisposable compositeDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(onLayout(), container, false);
        //bindButterKnife
        unbinder = ButterKnife.bind(this, rootView);
        // _mActivity is set only here, so it stays null until the view has been created.
        _mActivity = getActivity();
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onUnsubscribe();
        unbinder.unbind();
    }

    protected void onUnsubscribe() {
        if (null != compositeDisposable) {
            // Disposes every held subscription, then the container itself.
            compositeDisposable.clear();
            compositeDisposable.dispose();
            // A view made again (back from the back stack) subscribes into a new container.
            compositeDisposable = null;
        }
    }

    /**
     * Creates the container on demand, including after onUnsubscribe has set it back to null.
     */
    protected void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public abstract int onLayout();

    protected void init() {

    }


}
