package core

import com.galleza.lovemoons.repository.entity.UserOnlineEntity

/**
 * 用户在线状态
 */
class UserOnlineDataSource(val repo: OnlineRepo) : BaseOnlineStore(UserOnlineStore()) {
    private val boxLazy = lazy {
        repo.boxStore.boxFor(UserOnlineEntity::class.java).run {
            EntityBox(this, UserOnlineEntity::class.java, cache)
        }
    }

    class UserOnlineStore : EntityCache<UserOnlineEntity>()

    fun findEntity(uid: Int, key: String): UserOnlineEntity? {
        return with(present()) {
            query(EntityQuery(uid, key)).get(uid.toString()).firstOrNull()
        }
    }

    fun saveEntity(item: UserOnlineEntity) {
        val entity =
            if (item.id <= 0) (loadEntity(item.uid)?.apply {
                online = item.online
                message = item.message
            } ?: item) else item

        entity.unique = entity.providerUnique()
        present().put(EntityWrap(entity))
    }

    override fun loadAll(uid: Int, key: String) {
        present().execute(EntityFilter(uid, key))
    }

    override fun setResult(uid: Int, state: Int, error: String) {
        super.setResult(uid, state, error)

        loadEntity(uid)?.also { item ->
            item.set_state(state)
            item.set_error(error)
            cache.put(item)
        }
    }

    override fun loadEntity(uid: Int, key: String): UserOnlineEntity? {
        return findEntity(uid, key)
    }

    private fun present(): EntityBox<UserOnlineEntity> = boxLazy.value
}
