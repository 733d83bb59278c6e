/*
 * Supplies a fresh, empty SparseArray of Rx subscriptions each time it is invoked.
 */
package common

import android.util.SparseArray
import rx.Subscription

object OptionalSubscriptionArray : () -> SparseArray<Subscription> {

    override fun invoke(): SparseArray<Subscription> {
        return SparseArray<Subscription>()
    }

}
