/*
 * Subclasses register Rx subscriptions with watch, and onCleared unsubscribes them all.
 */
package com.quavatro.tenon.login.base

import androidx.lifecycle.ViewModel
import com.quavatro.ingkee.base.utils.ProguardKeep
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 *  封装ViewModel基类，自动回收所有订阅和ProguardKeep等
 */
open class BaseViewModel : ViewModel(), ProguardKeep {

    private val composite = CompositeSubscription()

    fun watch(vararg subscription: Subscription) {
        composite.addAll(*subscription)
    }

    public override fun onCleared() {
        // clear() unsubscribes and empties the set but leaves the composite open, so later watch
        // calls still register.
        composite.clear()
        super.onCleared()
    }
}
