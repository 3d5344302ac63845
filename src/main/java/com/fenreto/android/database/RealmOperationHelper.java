/*
 * Runs Realm writes and reads on App.mRealm through a lazily created singleton. Each write opens
 * an async transaction and reports to an OnResultListener, with onSuccess(null) on commit and
 * onFailure with the error. The read path builds an RxRealm observable and composes RxJavaHelper's
 * transformer. It delivers detached copies of every row of a model class and keeps the
 * subscription in the helper's CompositeDisposable.
 */
package com.fenreto.android.database;

import com.fenreto.android.App;
import com.fenreto.android.database.RxRealm.RxRealm;
import com.fenreto.android.utils.RxJavaHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

public class RealmOperationHelper {

    private static Realm mRealm;

    private CompositeDisposable compositeDisposable;

    private static RealmOperationHelper instance;

    /**
     * A helper is rebuilt when none exists or mRealm is null. The constructor copies App.mRealm,
     * so while that is null each call builds a fresh instance.
     */
    public static RealmOperationHelper getInstance() {
        if (instance == null || mRealm == null) {
            instance = new RealmOperationHelper();
        }
        return instance;
    }

    private RealmOperationHelper() {
        mRealm = App.mRealm;
    }

    /**
     * copyToRealm only inserts; an existing primary key makes Realm fail the transaction, reported
     * via onFailure. Callbacks return on the calling thread, which needs a Looper.
     */
    public void addWithoutPrimary(final RealmModel t, final OnResultListener onResultListener) {
        mRealm.executeTransactionAsync(realm -> realm.copyToRealm(t), () ->
                        onResultListener.onSuccess(null),
                onResultListener::onFailure);
    }

    /**
     * copyToRealmOrUpdate overwrites a stored object with the same primary key, so the model must
     * declare one.
     */
    public void addWithPrimary(final RealmModel t, final OnResultListener onResultListener) {
        mRealm.executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(t),
                () -> onResultListener.onSuccess(null),
                e -> onResultListener.onFailure(e));
    }

    /**
     * isList picks createOrUpdateAllFromJson for a JSON array, otherwise
     * createOrUpdateObjectFromJson for one object.
     */
    public void addWithJsonPrimary(final Class<? extends RealmModel> t, final String json,
                                   final boolean isList, final OnResultListener onResultListener) {
        mRealm.executeTransactionAsync(realm -> {
            if (!isList) {
                realm.createOrUpdateObjectFromJson(t, json);
            } else {
                realm.createOrUpdateAllFromJson(t, json);
            }

        }, () -> onResultListener.onSuccess(null), e -> onResultListener.onFailure(e));

    }

    /**
     * Same JSON split, but create-only, so an existing primary key fails the transaction.
     */
    public void addWithJson(final Class<? extends RealmModel> t, final String json, final boolean isList,
                            final OnResultListener onResultListener) {
        mRealm.executeTransactionAsync(realm -> {
            if (!isList) {
                realm.createObjectFromJson(t, json);
            } else {
                realm.createAllFromJson(t, json);
            }

        }, () -> onResultListener.onSuccess(null), e -> onResultListener.onFailure(e));

    }

    private <E extends RealmModel> void find(final Class modelClass, final OnResultListener onResultListener) {
        addSubscribe(RxRealm.createObservable(new Function<Realm, List<E>>() {
            @Override
            public List<E> apply(Realm realm) throws Exception {
                // copyFromRealm returns unmanaged objects, usable after the Realm closes or on
                // other threads.
                return realm.copyFromRealm(realm.where(modelClass).findAll());
            }
        })
                .compose(RxJavaHelper.rxSchedulerHelper())
                .subscribe(new Consumer<List<E>>() {
                    @Override
                    public void accept(List<E> es) throws Exception {
                        onResultListener.onSuccess(es);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onResultListener.onFailure(throwable);
                    }
                }));
    }


    private void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }


}
