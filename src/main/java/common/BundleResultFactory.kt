/*
 * Creates a new, empty LiveResult of Bundle each time it is invoked.
 */
package common

import android.os.Bundle

object BundleResultFactory : () -> LiveResult<Bundle> {
    override fun invoke(): LiveResult<Bundle> {
        return LiveResult()
    }
}
