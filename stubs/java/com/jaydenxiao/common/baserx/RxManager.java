// Stand-in for the app's base library (com.jaydenxiao.common): per-screen RxBus subscriptions.
package com.jaydenxiao.common.baserx;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the events one screen listens to, so that clear() drops them all when the screen goes.
 */
public class RxManager {
    private final RxBus rxBus = RxBus.getInstance();
    private final List<Object[]> observables = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** Listens to eventName; action1 gets every value posted under it until clear(). */
    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> observable = rxBus.register(eventName);
        observables.add(new Object[]{eventName, observable});
        // Delivers on the poster's thread; the library's version observes on the main thread.
        subscriptions.add(observable.subscribe(action1, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public void post(Object tag, Object content) {
        rxBus.post(tag, content);
    }

    public void clear() {
        subscriptions.clear();
        for (Object[] pair : observables) {
            rxBus.unregister(pair[0], (Observable<?>) pair[1]);
        }
        observables.clear();
    }
}
