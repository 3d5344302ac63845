/*
 * Turns a function over a Realm into an RxJava Observable through AbsObservableOnSubscribeRealm,
 * whose get method hands the function a Realm. Managed results are copied out before they are
 * emitted, so callers get objects that do not depend on that Realm staying open.
 */
package com.fenrotro.android.database.RxRealm;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RxRealm {

    private RxRealm() {
    }

    public static <T> Observable<T> createObservable(final Function<Realm, T> function) {
        return Observable.create(new AbsObservableOnSubscribeRealm<T>() {
            @Override
            public T get(Realm realm) throws Exception {
                Object result = function.apply(realm);
                // RealmObject, RealmList and RealmResults are copied to unmanaged objects; null
                // and every other type, including RealmModel classes that do not extend
                // RealmObject, are returned as they are.
                if (null != result) {
                    if (result instanceof RealmObject) {
                        return (T) realm.copyFromRealm((RealmObject) result);
                    } else if (result instanceof RealmList) {
                        return (T) realm.copyFromRealm((List) result);
                    } else if (result instanceof RealmResults) {
                        return (T) realm.copyFromRealm((List) result);
                    }
                }
                return (T) result;
            }
        });
    }

}
