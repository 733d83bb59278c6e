package app

import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryFilter
import o.MessageRecord

/**
 * Filters by the given unique id, or by uid when that unique id is blank and uid > 0.
 */
class UidFilter<T : MessageRecord>(
    val uid: Int = 0,
    private val uniqueId: String = ""
) : Present<T>(uniqueId) {

    override fun applyFilter(builder: QueryBuilder<T>, unique: String) {
        if (uid <= 0 && unique.isBlank()) {
            return
        }
        if (unique.isNotBlank()) {
            builder.filter(UniqueIdFilter(unique))
        } else if (uid > 0) {
            builder.filter(QueryFilter<T> { it.uid == uid })
        }
    }
}
