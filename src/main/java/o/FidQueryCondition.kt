/*
 * Restricts an entity query to records that match either a unique id or a positive owner fid.
 * prepare casts the generic query and options, then hands them to prepareQuery, which defers to
 * the superclass only when one of these keys is set. applyFilters then attaches one in-memory
 * QueryFilter for the chosen key.
 */
package o

import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryFilter

class FidQueryCondition<T : FilterableEntity>(
    private val fid: Int = 0,
    uniqueId: String = "",
    notify: Boolean = true
) : QueryCondition<T>(uniqueId, notify) {
    fun getFid(): Int {
        return fid
    }

    /**
     * Passing a query or options object of another class makes these casts throw
     * ClassCastException.
     */
    override fun prepare(uidFilterLevel: BaseQuery, logger: BaseQueryOptions): BaseQuery {
        return prepareQuery(
            uidFilterLevel as EntityQuery<T>,
            logger as EntityQueryOptions
        )
    }

    // Leaves the query unchanged when neither a unique id nor a positive fid is set
    override fun prepareQuery(uidFilterLevel: EntityQuery<T>, logger: EntityQueryOptions): EntityQuery<T> {
        return if (fid > 0 || getUniqueId().isNotBlank()) {
            super.prepareQuery(uidFilterLevel, logger)
        } else {
            uidFilterLevel
        }
    }

    override fun applyFilters(queryBuilder: QueryBuilder<T>, uid: String) {
        if (fid > 0 || uid.isNotBlank()) {
            // A non-blank uid takes precedence, so at most one filter is added, and fid is
            // compared only when uid is blank.
            if (uid.isNotBlank()) {
                queryBuilder.filter(UniqueIdFilter(uid))
            } else if (fid > 0) {
                queryBuilder.filter(object : QueryFilter<T> {
                    override fun keep(entry: T): Boolean {
                        return matchesOwner(entry)
                    }

                    fun matchesOwner(entry: T): Boolean {
                        return entry.getFid() == getFid()
                    }
                })
            }
        }
    }
}
