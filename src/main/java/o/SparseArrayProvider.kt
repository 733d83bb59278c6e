/*
 * A factory object that returns a new, empty SparseArray of providers on each call.
 */
package o

import android.util.SparseArray

object SparseArrayProvider : () -> SparseArray<AppDataProvider> {
    override fun invoke() = SparseArray<AppDataProvider>()
}
