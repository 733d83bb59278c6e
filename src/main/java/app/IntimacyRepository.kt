/*
 * Keeps per-user intimacy records in an entity box and looks rows up by uid, and optionally a key,
 * through UidFilter. An id-less entity passed to save is merged into the uid's existing row for
 * the same targetId, and every write sets the unique field first.
 */
package app

import com.galleza.lovemoons.repository.entity.UserIntimacyEntity
import o.BaseRepository
import o.BoxStoreProvider
import o.EntityBox
import o.EntityNotifier

class IntimacyRepository(val cache: BoxStoreProvider) : BaseRepository<UserIntimacyEntity>(IntimacyRepository.Adapter()) {
    /**
     * The box is built on first access, so cache.boxStore is only read when a query or write first
     * runs.
     */
    private val dao by lazy {
        EntityBox(cache.boxStore.boxFor(UserIntimacyEntity::class.java), UserIntimacyEntity::class.java, notifier)
    }

    override fun find(uid: Int, key: String): UserIntimacyEntity? =
        dao.query(UidFilter(uid, key), key).firstOrNull()

    fun save(entity: UserIntimacyEntity) {
        var target = entity
        // An entity without a stored id updates the existing row for the same target instead of adding a new one
        if (entity.id <= 0L) {
            // Only the first match is updated; with no match the given entity is inserted
            // unchanged.
            val existing = findAll(entity.uid).firstOrNull { it.targetId == entity.targetId }
            if (existing != null) {
                existing.targetId = entity.targetId
                existing.intimacy = entity.intimacy
                existing.value = entity.value
                target = existing
            }
        }
        dao.put(target.apply { unique = providerUnique() })
    }

    override fun remove(uid: Int, key: String) {
        dao.remove(UidFilter(uid, key), key)
    }

    override fun findAll(uid: Int): List<UserIntimacyEntity> =
        dao.query(UidFilter(uid))

    class Adapter : EntityNotifier<UserIntimacyEntity>()
}
