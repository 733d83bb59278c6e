package o

import rx.Observable
import rx.subjects.PublishSubject

/** Hands each stored or changed entity of one kind to that kind's observers. */
open class EntityNotifier<T> {
    private val changes = PublishSubject.create<T>().toSerialized()

    fun notifyChanged(entity: T) {
        changes.onNext(entity)
    }

    fun observe(): Observable<T> = changes
}
