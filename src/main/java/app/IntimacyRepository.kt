package app

import com.galleza.lovemoons.repository.entity.UserIntimacyEntity

class IntimacyRepository(val cache: FriendLruCache) : BaseRepository<UserIntimacyEntity>(IntimacyRepository.Adapter()) {
    private val dao by lazy {
        EntityBox(cache.boxStore.boxFor(UserIntimacyEntity::class.java), UserIntimacyEntity::class.java, adapter)
    }

    override fun find(uid: Int, key: String): UserIntimacyEntity? =
        dao.query(QuerySpec(uid, key)).fetch(key).firstOrNull()

    fun save(entity: UserIntimacyEntity) {
        var target = entity
        // An entity without a stored id updates the existing row for the same target instead of adding a new one
        if (entity.id <= 0L) {
            val existing = findAll(entity.uid).firstOrNull { it.targetId == entity.targetId }
            if (existing != null) {
                existing.targetId = entity.targetId
                existing.intimacy = entity.intimacy
                existing.value = entity.value
                target = existing
            }
        }
        dao.put(PutSpec(target.apply { unique = providerUnique() }))
    }

    override fun remove(uid: Int, key: String) {
        dao.remove(RemoveSpec(uid, key))
    }

    override fun findAll(uid: Int): List<UserIntimacyEntity> =
        dao.query(QuerySpec(uid)).fetch()

    class Adapter : EntityAdapter<UserIntimacyEntity>()
}
