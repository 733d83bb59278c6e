/*
 * Stores user online-status entities in a box that opens only on first use. Lookups filter by uid
 * and key, and saves reuse the stored record for a uid. State changes are copied onto the stored
 * entity and then announced through the notifier.
 */
package core

import app.UidFilter
import com.galleza.lovemoons.repository.entity.UserOnlineEntity
import o.BaseRepository
import o.BoxStoreProvider
import o.EntityBox
import o.EntityNotifier

/**
 * 用户在线状态
 */
class UserOnlineDataSource(val repo: BoxStoreProvider) : BaseRepository<UserOnlineEntity>(UserOnlineStore()) {
    /**
     * The box is opened on the first present() call and is given the notifier that observe()
     * exposes.
     */
    private val boxLazy = lazy {
        repo.boxStore.boxFor(UserOnlineEntity::class.java).run {
            EntityBox(this, UserOnlineEntity::class.java, notifier)
        }
    }

    class UserOnlineStore : EntityNotifier<UserOnlineEntity>()

    fun findEntity(uid: Int, key: String): UserOnlineEntity? {
        return with(present()) {
            query(UidFilter(uid, key), uid.toString()).firstOrNull()
        }
    }

    fun observe() = notifier.observe()

    fun saveEntity(item: UserOnlineEntity) {
        // An item whose id is 0 or less copies its online and message values into the stored
        // record for its uid, if one exists, and that record is written back; if none exists, the
        // item itself is saved.
        val entity =
            if (item.id <= 0) (find(item.uid)?.apply {
                online = item.online
                message = item.message
            } ?: item) else item

        entity.unique = entity.providerUnique()
        present().put(entity)
    }

    override fun remove(uid: Int, key: String) {
        present().remove(UidFilter(uid, key), key)
    }

    override fun updateState(uid: Int, state: Int, error: String) {
        super.updateState(uid, state, error)

        find(uid)?.also { item ->
            item.set_state(state)
            item.set_error(error)
            notifier.notifyChanged(item)
        }
    }

    override fun find(uid: Int, key: String): UserOnlineEntity? {
        return findEntity(uid, key)
    }

    private fun present(): EntityBox<UserOnlineEntity> = boxLazy.value
}
