/*
 * Narrows an ObjectBox query to entities that match either a unique string or a positive uid, and
 * the string takes precedence. When neither is set, it adds no filter and returns the nullable
 * condition unchanged.
 */
package o

import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryFilter

class UidCondition<T : CavalierMatcher>
constructor(
        val uid: Int = 0,
        unique: String = "",
        notify: Boolean = true
) : BaseCondition(unique, notify) {

    override fun resolveNullable(nullable: NullableCondition, resolve: NullableContext): NullableCondition? {
        // With nothing to match on, the incoming condition is returned instead of being passed to
        // the base class.
        if (unique.isBlank() && uid <= 0) return nullable
        return super.resolveNullable(nullable, resolve)
    }

    override fun applyTo(builder: QueryBuilder<T>, s: String) {
        if (uid <= 0 && s.isBlank()) {
            return
        }
        // A non-blank s overrides uid, so uid 5 with s "a" filters only on unique.
        if (s.isBlank()) {
            if (uid > 0) {
                builder.filter(object : QueryFilter<T> {
                    override fun keep(t: T) =
                            t.uid == uid

                })
            }
        } else {
            builder.filter(UniqueFilter<T>(s))
        }
    }

    private class UniqueFilter<T : CavalierMatcher>(private val unique: String) : QueryFilter<T> {
        override fun keep(t: T): Boolean {
            if (t.unique == unique) {
                return true
            }
            return false
        }
    }
}
