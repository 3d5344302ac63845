package com.fenrotro.android.database.RxRealm;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.realm.Realm;

/**
 * Runs get() on a Realm opened for the subscription and emits its result; the Realm is closed
 * afterwards.
 */
public abstract class AbsObservableOnSubscribeRealm<T> implements ObservableOnSubscribe<T> {

    public abstract T get(Realm realm) throws Exception;

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        try {
            T result = get(realm);
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            realm.close();
        }
    }
}
