/*
 * RxJava observer that keeps only the latest emitted item in downinfo and does nothing on
 * completion or error.
 */
package com.cyrerel.represent.net.download;

import io.reactivex.observers.DisposableObserver;

public class ProgressDownSubscriber<T> extends DisposableObserver<T> {

    public T downinfo;

    public ProgressDownSubscriber() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(T t) {
        downinfo = t;
    }

}
