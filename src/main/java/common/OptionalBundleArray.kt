/*
 * Supplies a new, empty SparseArray of Bundles on each call.
 */
package common

import android.os.Bundle
import android.util.SparseArray

object OptionalBundleArray : () -> SparseArray<Bundle> {

    override fun invoke(): SparseArray<Bundle> {
        return SparseArray<Bundle>()
    }

}
