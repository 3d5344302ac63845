/*
 * Runs a caller-supplied function against a Realm inside an RxJava Observable and emits a detached
 * copy of any managed result, so subscribers never hold live Realm objects. The Realm handed to
 * get comes from AbsObservableOnSubscribeRealm, which the Observable is built on.
 */
package com.fenreto.android.database.RxRealm;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

public class RxRealm {

    private RxRealm() {
    }

    /**
     * Any value that is not a RealmObject, RealmList or RealmResults, such as a count or a String,
     * skips every branch and is emitted exactly as realmFunction returned it.
     */
    public static <T> Observable<T> createObservable(final Function<Realm, T> realmFunction) {
        return Observable.create(new AbsObservableOnSubscribeRealm<T>() {
            @Override
            public T get(Realm realm) throws Exception {
                Object data = null;
                data = realmFunction.apply(realm);
                // managed Realm data is copied so it can be used outside the Realm instance
                if (data != null) {
                    if (data instanceof RealmObject) {
                        data = realm.copyFromRealm((RealmObject) data);

                    } else if (data instanceof RealmList) {
                        data = realm.copyFromRealm((RealmList) data);
                    } else if (data instanceof RealmResults) {
                        data = realm.copyFromRealm((RealmResults) data);
                    }
                }
                return (T) data;
            }
        });
    }
}
