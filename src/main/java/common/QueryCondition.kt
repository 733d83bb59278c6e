/*
 * Lets implementers add string-based conditions to an ObjectBox query builder.
 */
package common

import io.objectbox.query.QueryBuilder

interface QueryCondition<T> {
    fun applyFilter(queryBuilder: QueryBuilder<T>, str: String)
}
