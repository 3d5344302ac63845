/*
 * register() stores, for each subscriber object, its public one-argument @Subscribe methods
 * (inherited ones included, as getMethods returns them). post() copies that map under the lock,
 * checks each method's parameter type against the event, and schedules a reflective call on the
 * method's scheduler. unregister() drops the object, so posts that copy the map after it skip it.
 */
package com.fenrotro.android.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 事件总线: register() finds the @Subscribe methods of an object, post() delivers an event to
 * every registered method whose argument type accepts it, on the thread of its threadMode.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        // Registering the same object again replaces its method list instead of adding a second
        // entry, so its methods are not called twice per event. An object with no matching methods
        // is still stored, with an empty list.
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        Map<Object, List<Method>> copy;
        synchronized (this) {
            // Delivery runs outside the lock, so register or unregister during a post cannot
            // disturb the loop. An object unregistered after this copy still receives the current
            // event.
            copy = new LinkedHashMap<>(subscribers);
        }
        for (final Map.Entry<Object, List<Method>> entry : copy.entrySet()) {
            for (final Method method : entry.getValue()) {
                // isInstance also matches subtypes, so a method taking Object receives every
                // posted event.
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                // Each matching method gets its own one-item Observable. With MAIN the call is
                // queued on the main looper even when post() runs there, so it happens after
                // post() returns.
                Observable.just(event)
                        .observeOn(scheduler(method.getAnnotation(Subscribe.class).threadMode()))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    method.invoke(entry.getKey(), o);
                                } catch (InvocationTargetException e) {
                                    // Only the subscriber's own exception is wrapped. The
                                    // subscribe call has no error handler, so RxJava passes the
                                    // RxBusException to its global error handler.
                                    throw new RxBusException(method.getName() + ": " + e.getCause());
                                }
                            }
                        });
            }
        }
    }

    private static Scheduler scheduler(ThreadMode threadMode) {
        switch (threadMode) {
            case SINGLE:
                return Schedulers.single();
            case COMPUTATION:
                return Schedulers.computation();
            case IO:
                return Schedulers.io();
            case TRAMPOLINE:
                // Trampoline runs the call on the thread that called post(), before post() goes on
                // to the next method.
                return Schedulers.trampoline();
            case NEW_THREAD:
                return Schedulers.newThread();
            default:
                // MAIN, the annotation's default, is handled here.
                return AndroidSchedulers.mainThread();
        }
    }
}
