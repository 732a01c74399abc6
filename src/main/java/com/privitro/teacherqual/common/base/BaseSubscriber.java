/*
 * An Observer that passes each item to onDoNext, keeps no Disposable and only prints errors, so a
 * failed request changes nothing on screen.
 */
package com.privitro.teacherqual.common.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseSubscriber<T> implements Observer<T> {

    protected abstract void onDoNext(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onDoNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
