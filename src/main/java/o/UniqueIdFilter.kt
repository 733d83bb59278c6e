/*
 * Keeps only query entries whose unique field exactly equals the given id.
 */
package o

import io.objectbox.query.QueryFilter

internal class UniqueIdFilter<T : UniqueRecord>(private val uniqueId: String) :
    QueryFilter<T> {

    override fun keep(entry: T): Boolean {
        return matchesUnique(entry)
    }

    fun matchesUnique(entry: T): Boolean {
        return entry.unique == uniqueId
    }
}
