/*
 * Keeps a user's friend entities in an ObjectBox box that is built lazily from the provider's
 * store. updateFriends can first delete stored entries of one type, then gives incoming entries
 * the ids of matching stored ones, stamps their state and error, and puts them. updateState copies
 * a state and error onto every stored entity of a given type for the provider's current user and
 * sends one notification.
 */
package o

import com.galleza.lovemoons.repository.entity.UserFriendEntity

import app.UidFilter
import io.objectbox.BoxStore

class FriendRepository(private val cache: BoxStoreProvider) : BaseRepository<UserFriendEntity>(FriendBacking()) {

    private val dao: EntityBox<UserFriendEntity> by lazy {
        EntityBox(getStore().boxFor(UserFriendEntity::class.java),
                UserFriendEntity::class.java, notifier)
    }

    override fun find(userId: Int, key: String): UserFriendEntity? {
        return getEntity(userId, key)
    }

    override fun remove(userId: Int, key: String) {
        dao.remove(UidFilter(userId, key), key)
    }

    fun getAll(userId: Int): List<UserFriendEntity> {
        return dao.query(UidFilter(userId))
    }

    override fun updateState(type: Int, state: Int, error: String) {
        super.updateState(type, state, error)
        // Only the first matched entity goes to the notifier, once per call; if no entity has the
        // type, nothing is notified.
        getAll(cache.userId).filter { it.type == type }.takeIf { it.isNotEmpty() }?.let { matched ->
            matched.forEach {
                it._state = state
                it._error = error
            }
            notifier.notifyChanged(matched.first())
        }
    }

    fun getEntity(userId: Int, key: String): UserFriendEntity? {
        return dao.query(UidFilter(userId, key), key).firstOrNull()
    }

    fun getStore(): BoxStore {
        return cache.boxStore
    }

    class FriendBacking : EntityNotifier<UserFriendEntity>()

    private fun removeByType(userId: Int, typeToRemove: Int) {
        ArrayList<UserFriendEntity>().apply {
            getAll(userId).forEach {
                if (it.type == typeToRemove) {
                    add(it)
                }
            }
        }.forEach {
            dao.remove(UidFilter(userId, it.unique), it.unique)
        }
    }

    fun updateFriends(userId: Int, update: FriendUpdate) {
        // This deletion runs before ids are matched below, so deleted entries of removeType never
        // lend their ids to incoming friends.
        if (update.refresh) {
            removeByType(userId, update.removeType)
        }
        // Reuse the stored id for the first incoming entry with the same target and type
        getAll(userId).forEach { saved ->
            update.friends.firstOrNull { new ->
                new.targetId == saved.targetId && new.type == saved.type
            }?.id = saved.id
        }
        update.friends.forEach {
            // A refresh marks entries 1 and a plain update marks them 0; the error field holds
            // removeType as text, so removeType 3 gives "3".
            it._state = if (update.refresh) 1 else 0
            it._error = update.removeType.toString()
        }
        dao.put(update.friends)
    }

    companion object
}
