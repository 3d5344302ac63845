/*
 * Wraps the application's shared Realm for writes and reads. Each of the four add methods runs one
 * asynchronous transaction and reports through an OnResultListener, passing null on success. find
 * wraps a read in RxRealm.createObservable, copies the rows out to plain objects and keeps the
 * subscription in a CompositeDisposable built on first use. mRealm is static and is taken from
 * App.mRealm whenever a helper is built, so all instances write to that one Realm.
 */
package com.fenrotro.android.database;

import com.fenrotro.android.App;
import com.fenrotro.android.database.RxRealm.RxRealm;
import com.fenrotro.android.utils.RxJavaHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

/**
 * 数据库 的基本操作及特殊场景下的处理
 */

public class RealmOperationHelper {

    private static RealmOperationHelper instance;
    private static Realm mRealm;
    private CompositeDisposable compositeDisposable;

    public static RealmOperationHelper getInstance() {
        // A new helper is built when none exists or mRealm is still null, so a Realm that App sets
        // later is picked up on the next call.
        if (null == instance || mRealm == null) {
            instance = new RealmOperationHelper();
        }
        return instance;
    }

    //单例
    private RealmOperationHelper() {
        mRealm = App.mRealm;
    }

    /**
     * 需要保存的对象没主键 不会触发更新操作
     *
     * @param object 需要保存的实体类
     */
    public void addWithoutPrimary(RealmModel object, OnResultListener listener) {
        // copyToRealm only inserts; for a class with a primary key, an existing key makes the
        // transaction throw and the listener gets onFailure.
        mRealm.executeTransactionAsync(realm -> realm.copyToRealm(object), () -> listener.onSuccess(null), e -> listener.onFailure(e));
    }

    /**
     * 实体类有主键 存在会更新 但是更新需要保证所有字段都存在 否则会导致没有数据的字段存储为null
     *
     * @param object 需要保存的实体类
     */
    public void addWithPrimary(RealmModel object, OnResultListener listener) {
        mRealm.executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(object), () -> listener.onSuccess(null), e ->
                listener.onFailure(e));
    }

    /**
     * 实体类有主键 带数据需保存更新 json字段需和实体类一致 否则报错
     *
     * @param clazz      实体类
     * @param json       数据
     * @param isMultiple 是否为多个数据
     */
    public void addWithJsonPrimary(Class<? extends RealmModel> clazz, String json, boolean isMultiple, OnResultListener listener) {
        mRealm.executeTransactionAsync(realm -> {
            // isMultiple picks the parser: false expects one JSON object, true a JSON array; a
            // mismatch fails the transaction and goes to onFailure.
            if (!isMultiple)
                realm.createOrUpdateObjectFromJson(clazz, json);
            else realm.createOrUpdateAllFromJson(clazz, json);
        }, () -> listener.onSuccess(null), e -> listener.onFailure(e));

    }

    /**
     * 实体类没主键 带数据需保存更新 json字段需和实体类一致 否则报错
     *
     * @param clazz      实体类
     * @param json       数据
     * @param isMultiple 是否为多个数据
     */
    public void addWithJson(Class<? extends RealmModel> clazz, String json, boolean isMultiple, OnResultListener listener) {
        mRealm.executeTransactionAsync(realm -> {
            // Same split as addWithJsonPrimary, but the create calls only insert, so each call
            // adds new rows.
            if (!isMultiple)
                realm.createObjectFromJson(clazz, json);
            else
                realm.createAllFromJson(clazz, json);
        }, () -> listener.onSuccess(null), e -> listener.onFailure(e));

    }

    /**
     * 查找数据 直接获取数据集合 无需处理realm 数据对象 不存在则长度为0
     *
     * @param clazz 查找的对象的类
     */
    private <E extends RealmModel> void find(final Class clazz, OnResultListener onResultListener) {
        // The function runs against a Realm handed over by RxRealm; copyFromRealm already yields a
        // plain list, so RxRealm's copy step passes it through, and an empty table gives an empty
        // list.
        Observable<List<E>> realmObservable = RxRealm.createObservable(new Function<Realm, List<E>>() {
            @Override
            public List<E> apply(Realm realm) throws Exception {
                return realm.copyFromRealm(realm.where(clazz).findAll());
            }
        });
        // After RxJavaHelper's scheduler transformer is applied, both the result and any error go
        // to the same listener.
        Disposable disposable = realmObservable.compose(RxJavaHelper.rxSchedulerHelper()).subscribe(new Consumer<List<E>>() {
            @Override
            public void accept(List<E> es) throws Exception {
                onResultListener.onSuccess(es);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onResultListener.onFailure(throwable);
            }
        });
        // Kept in the shared composite so it can be disposed of together with the others.
        addSubscribe(disposable);

    }

    private void addSubscribe(Disposable disposable) {
        // Built on first use, so a helper that never calls find never allocates one.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
