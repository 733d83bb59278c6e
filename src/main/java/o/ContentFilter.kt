/*
 * Narrows an ObjectBox query for Present by adding one in-memory filter, which matches on either
 * the given string or the fid.
 */
package o

import app.Present
import app.UniqueRecord
import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryFilter

class ContentFilter<T : UniqueRecord>(
    val fid: Int = 0,
    private val uniqueId: String = ""
) : Present<T>(uniqueId) {

    override fun applyFilter(qb: QueryBuilder<T>, tableRepaired: String) {
        // Nothing to filter by: no id and no unique value
        if (fid <= 0 && tableRepaired.isBlank()) {
            return
        }
        // A non-blank string takes priority: with fid 5 and a string given, only UniqueIdFilter is
        // added and fid is ignored.
        if (tableRepaired.isNotBlank()) {
            qb.filter(UniqueIdFilter(tableRepaired))
        } else if (fid > 0) {
            qb.filter(object : QueryFilter<T> {
                override fun keep(t: T): Boolean {
                    // Each record is kept only when its currentFid equals fid.
                    return t.currentFid() == fid
                }
            })
        }
    }
}
