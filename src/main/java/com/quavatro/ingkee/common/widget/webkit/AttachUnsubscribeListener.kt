/*
 * Ties an Rx subscription's lifetime to targetView, starting once watchedView attaches. The
 * listener must be added to watchedView and removes itself on that first attach. It then
 * unsubscribes at once if targetView is off-window, or else waits for targetView's next detach.
 */
package com.quavatro.ingkee.common.widget.webkit

import android.view.View
import androidx.core.view.ViewCompat
import rx.Subscription

/**
 * watchedView挂载后：targetView未挂载则立即取消订阅，否则在targetView脱离窗口时取消订阅
 */
class AttachUnsubscribeListener(
        private val watchedView: View,
        private val targetView: View,
        private val subscription: Subscription)
    : View.OnAttachStateChangeListener {

    override fun onViewDetachedFromWindow(view: View) {
    }

    override fun onViewAttachedToWindow(view: View) {
        watchedView.removeOnAttachStateChangeListener(this)
        if (!ViewCompat.isAttachedToWindow(targetView)) {
            subscription.unsubscribe()
            return
        }

        targetView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
            }

            override fun onViewDetachedFromWindow(view: View) {
                // Removing itself first keeps this one-shot listener from staying on targetView.
                targetView.removeOnAttachStateChangeListener(this)
                subscription.unsubscribe()
            }

        })
    }
}
