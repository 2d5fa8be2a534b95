package com.selretor.phonelive.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io threads and hands its result to the main thread.
 */
public class SchedulersCompat {

    private static final SchedulersCompat instance = new SchedulersCompat();

    private SchedulersCompat() {
    }

    public static SchedulersCompat getInsatance() {
        return instance;
    }

    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
