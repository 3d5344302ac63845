// Stand-in for RxPermissions2: runtime permission requests as RxJava 2 Observables. Reports the
// real grant state: granted ones at once, the others after the system dialog answers (through a
// headless fragment added to the activity or fragment).
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

/** Requests permissions for an activity or a fragment; call on the main thread. */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    /** One Permission per name, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return ask(permissions);
            }
        });
    }

    /** One Permission for all names: granted if all are, rationale if any needs one. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().toObservable()
                .map(new Function<List<Permission>, Permission>() {
                    @Override
                    public Permission apply(List<Permission> list) {
                        StringBuilder names = new StringBuilder();
                        boolean granted = true;
                        boolean rationale = false;
                        for (Permission p : list) {
                            names.append(names.length() == 0 ? "" : ", ").append(p.name);
                            granted &= p.granted;
                            rationale |= p.shouldShowRequestPermissionRationale;
                        }
                        return new Permission(names.toString(), granted, rationale);
                    }
                });
    }

    private Observable<Permission> ask(String[] permissions) {
        Context context = mActivity != null ? mActivity : mFragment.requireContext();
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        RxPermissionsFragment fragment = null;
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true, false)));
                continue;
            }
            if (fragment == null) {
                fragment = fragment();
            }
            ReplaySubject<Permission> subject = ReplaySubject.create();
            // A name that is still waiting for an answer gets a fresh subject that replaces the
            // earlier one in the fragment's map, whereas RxPermissions reuses the pending subject
            // when the same permission is asked for again.
            fragment.mSubjects.put(name, subject);
            missing.add(name);
            answers.add(subject);
        }
        if (!missing.isEmpty()) {
            fragment.requestPermissions(missing.toArray(new String[0]), RxPermissionsFragment.REQUEST_CODE);
        }
        return Observable.concat(answers);
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = mActivity != null
                ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
