/*
 * An ObjectBox query filter that keeps only records whose unique field equals the given id.
 */
package app

import io.objectbox.query.QueryFilter
import o.MessageRecord

internal class UniqueIdFilter<T : MessageRecord>(private val uniqueId: String) : QueryFilter<T> {
    override fun keep(entity: T): Boolean {
        return entity.unique == uniqueId
    }
}
