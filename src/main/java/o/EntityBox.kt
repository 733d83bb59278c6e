package o

import common.QueryCondition
import io.objectbox.Box

/**
 * One entity kind's ObjectBox box: a query is narrowed by its condition and the unique key given with it;
 * what is put goes to the notifier.
 */
class EntityBox<T : UniqueRecord>(val box: Box<T>, val entityClass: Class<T>, val notifier: EntityNotifier<T>) {

    fun query(condition: QueryCondition<T>, unique: String = ""): List<T> {
        val builder = box.query()
        condition.applyFilter(builder, unique)
        return builder.build().use { it.find() }
    }

    fun remove(condition: QueryCondition<T>, unique: String = "") {
        box.remove(query(condition, unique))
    }

    fun put(entities: Collection<T>) {
        box.put(entities)
        entities.forEach { notifier.notifyChanged(it) }
    }

    fun put(entity: T) {
        box.put(entity)
        notifier.notifyChanged(entity)
    }
}
