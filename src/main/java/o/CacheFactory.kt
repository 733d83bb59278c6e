/*
 * Supplies a new, empty SparseArray that holds FamilyModelHolder instances by fid.
 */
package o

import android.util.SparseArray

object CacheFactory {
    fun create(): SparseArray<FamilyModelHolder> {
        return SparseArray<FamilyModelHolder>()
    }
}
