package app

import com.galleza.lovemoons.repository.entity.UserCavalierEntity
import io.objectbox.Box
import o.`SurfaceConfig$ConfigSize`

/**
 * 人仓库
 */
class UserCavalierRepository(private val storeProvider: CavalierStoreProvider) : EntityRepositoryBase<UserCavalierEntity, Long>(UserCavalierRepository.UserCavalierCache()) {

    private val cavalierQuery: Lazy<CavalierQuery<UserCavalierEntity>> = lazy {
        val box: Box<UserCavalierEntity> = getProvider().boxStore.boxFor(UserCavalierEntity::class.java)
        CavalierQuery(box, UserCavalierEntity::class.java, cache)
    }

    override fun find(oId: Int, ownerId: String): UserCavalierEntity? {
        return findFirst(oId, ownerId)
    }

    fun getProvider(): CavalierStoreProvider {
        return storeProvider
    }

    fun findFirst(oId: Int, ownerId: String): UserCavalierEntity? {
        return query.execute(OwnerQuery(oId, ownerId)).filterBy(ownerId).firstOrNull()
    }

    override fun remove(oId: Int, ownerId: String) {
        query.execute(OwnerRemoval(oId, ownerId))
    }

    override fun findAll(oId: Int): List<UserCavalierEntity> {
        return query.execute(OwnerQuery(oId)).results()
    }

    override fun updateState(oId: Int, state: Int, error: String) {
        super.updateState(oId, state, error)

        findAll(oId).takeIf { it.isNotEmpty() }?.apply {
            forEach {
                it._state = state
                it._error = error
            }
            cache.update(first())
        }
    }

    fun saveAll(oId: Int, user: List<UserCavalierEntity>) {
        findAll(oId).forEach({ old ->
            val cavalier = user.find { o -> o.targetId == old.targetId }

            cavalier?.id = old.id
        })

        query.execute(`SurfaceConfig$ConfigSize`(user))
    }

    private val query: CavalierQuery<UserCavalierEntity>
        get() = cavalierQuery.value

    class UserCavalierCache : EntityCache<UserCavalierEntity>()
}
