/*
 * Collects Rx subscriptions passed to watch in one CompositeSubscription and unsubscribes them
 * when the ViewModel is cleared, so they do not outlive it.
 */
package com.galleza.lovemoons.base

import com.quavatro.ingkee.base.utils.ProguardKeep
import androidx.lifecycle.ViewModel
import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BaseViewModel : ViewModel(), ProguardKeep {

    private val composite = CompositeSubscription()

    fun watch(vararg subscription: Subscription) {
        composite.addAll(*subscription)
    }

    public override fun onCleared() {
        composite.clear()
        super.onCleared()
    }
}
