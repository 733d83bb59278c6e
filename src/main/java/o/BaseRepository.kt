package o

/**
 * A repository of one entity kind per user: the subclass finds, lists and removes over its EntityBox, and
 * marks a load's state and error on what it holds; the notifier tells the observers.
 */
abstract class BaseRepository<T>(val notifier: EntityNotifier<T>) {

    abstract fun find(uid: Int, key: String = ""): T?

    open fun findAll(uid: Int): List<T> = emptyList()

    abstract fun remove(uid: Int, key: String)

    // The base holds no entities of its own to mark.
    open fun updateState(uid: Int, state: Int, error: String) {
    }
}
