/*
 * Builds a CachedUserModel, fills it first from an optional cache loader and then from the
 * observable, which emits on an IO thread.
 */
package app

import o.CachedUserModel
import rx.Observable
import rx.schedulers.Schedulers

/**
 * 包含一个或一组数据来源转换，他将进行数据更新数据与本地数据的Double Check
 */
object CachedDataLoader {

    fun <T> load(observable: Observable<T>, loadCache: (() -> T?)?): CachedUserModel<T> {
        // Because doOnSubscribe sits above subscribeOn, the cache loader also runs on the IO
        // thread, not on the caller's thread.
        return CachedUserModel<T>().also { cached ->
            cached.subscriptions.add(observable
                    .doOnSubscribe(DoOnSubscribeAction(loadCache, cached))
                    .subscribeOn(Schedulers.io())
                    .subscribe(OnNextAction(cached), OnErrorAction(cached)))
        }
    }
}
