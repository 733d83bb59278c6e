package o

import io.objectbox.Box
import io.objectbox.query.QueryBuilder

class BoxQueryProvider<T : BoxEntity>(
    private val box: Box<T>,
    c: Class<T>,
    private val resolver: QueryResolver<T>
) : StateStore<QueryState<T>, QueryAction<T>>() {
    // Hands query building to whatever state the provider currently holds.
    inner class BoxQuery(box: Box<T>, c: Class<T>) : EntityQuery<T>(box, c) {
        override fun applyQuery(queryBuilder: QueryBuilder<T>, paramValue: String) {
            this@BoxQueryProvider.applyQuery(queryBuilder, paramValue)
        }
    }

    private var cached: QueryState<T> = QueryState(BoxQuery(box, c), QueryConfig.Options<T>())

    // Reduces the action against the current state; a changed state is attached and kept.
    override fun dispatch(paramType: QueryAction<T>): QueryState<T> {
        synchronized(this) {
            if (box.store.isClosed) return cached

            val result = paramType.reduce(cached, resolver)
            if (cached != result) {
                result.attach(getStoreContext())
                cached = result
            }
            return cached
        }
    }

    fun applyQuery(queryBuilder: QueryBuilder<T>, paramValue: String) {
        cached.applyQuery(queryBuilder, paramValue)
    }
}
