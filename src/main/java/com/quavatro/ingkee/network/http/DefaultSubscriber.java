package com.quavatro.ingkee.network.http;

import com.quavatro.ingkee.logger.IKLog;

import rx.Subscriber;

/**
 * End of a request chain whose steps do their work in doOnNext/map: it only logs an error under
 * the tag the caller gives, so an error does not reach rx's missing-handler path.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    private final String tag;

    public DefaultSubscriber(String tag) {
        this.tag = tag;
    }

    /** Tagged with the subscriber's own class name. */
    public DefaultSubscriber() {
        this(null);
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        IKLog.e(e, "%s", tag == null ? getClass().getName() : tag);
        onFinish();
    }

    /** Called once the chain has ended, completed or failed. */
    public void onFinish() {
    }

    @Override
    public void onNext(T t) {
    }
}
