/*
 * Turns a Notice into an Observable of its items by wrapping ItemEmitter. Items are buffered under
 * backpressure, and both emission and delivery run on the computation scheduler.
 */
package o

import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * mapper from [MessageDispatcher.Notice] to [rx.Observable<MessageDispatcher.NoticeItem >]
 */
internal object UrlToItems : Func1<MessageDispatcher.Notice, Observable<out MessageDispatcher.NoticeItem?>> {

    override fun call(t: MessageDispatcher.Notice?): Observable<out MessageDispatcher.NoticeItem?>? {
        return toItems(t)
    }

    fun toItems(t: MessageDispatcher.Notice?): Observable<out MessageDispatcher.NoticeItem?> {
        return Observable.create(ItemEmitter(t))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
    }
}
