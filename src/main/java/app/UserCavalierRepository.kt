/*
 * Stores UserCavalierEntity rows in an ObjectBox box that is opened lazily through the query
 * getter and wrapped in an EntityBox sharing the repository's notifier. Lookups use UidFilter on
 * oId, optionally narrowed by ownerId.
 */
package app

import com.galleza.lovemoons.repository.entity.UserCavalierEntity
import io.objectbox.Box
import o.BaseRepository
import o.BoxStoreProvider
import o.EntityBox
import o.EntityNotifier

/**
 * 人仓库
 */
class UserCavalierRepository(private val storeProvider: BoxStoreProvider) : BaseRepository<UserCavalierEntity>(UserCavalierRepository.UserCavalierCache()) {

    /**
     * boxFor is not called until query is first read, so the provider's boxStore must be ready by
     * then.
     */
    private val cavalierQuery: Lazy<EntityBox<UserCavalierEntity>> = lazy {
        val box: Box<UserCavalierEntity> = getProvider().boxStore.boxFor(UserCavalierEntity::class.java)
        EntityBox(box, UserCavalierEntity::class.java, notifier)
    }

    override fun find(oId: Int, ownerId: String): UserCavalierEntity? {
        return findFirst(oId, ownerId)
    }

    fun getProvider(): BoxStoreProvider {
        return storeProvider
    }

    fun findFirst(oId: Int, ownerId: String): UserCavalierEntity? {
        // If several rows match, only the first is returned; none gives null.
        return query.query(UidFilter(oId, ownerId), ownerId).firstOrNull()
    }

    override fun remove(oId: Int, ownerId: String) {
        query.remove(UidFilter(oId, ownerId), ownerId)
    }

    override fun findAll(oId: Int): List<UserCavalierEntity> {
        return query.query(UidFilter(oId))
    }

    override fun updateState(oId: Int, state: Int, error: String) {
        super.updateState(oId, state, error)

        // An empty result skips the notification. Otherwise one notify is sent, carrying only the
        // first entity.
        findAll(oId).takeIf { it.isNotEmpty() }?.apply {
            forEach {
                it._state = state
                it._error = error
            }
            notifier.notifyChanged(first())
        }
    }

    fun saveAll(oId: Int, user: List<UserCavalierEntity>) {
        // Each incoming entity with the same targetId as an existing row takes that row's id, so
        // put updates it instead of inserting. Existing rows with no incoming match stay stored.
        findAll(oId).forEach({ old ->
            val cavalier = user.find { o -> o.targetId == old.targetId }

            cavalier?.id = old.id
        })

        query.put(user)
    }

    private val query: EntityBox<UserCavalierEntity>
        get() = cavalierQuery.value

    class UserCavalierCache : EntityNotifier<UserCavalierEntity>()
}
