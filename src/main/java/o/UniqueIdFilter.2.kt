package o

import io.objectbox.query.QueryFilter

internal class UniqueIdFilter<T : ImplementationMode>(private val uniqueId: String) : QueryFilter<T> {
    override fun keep(t: T): Boolean {
        return t.unique == uniqueId
    }
}
