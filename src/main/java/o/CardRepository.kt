package o

import com.galleza.lovemoons.repository.entity.UserCardEntity
import io.objectbox.Box

class CardRepository(val store: Database) : BaseRepository<UserCardEntity>(CardEntityBox()) {

    private val cardBox: EntityDao<UserCardEntity> by lazy {
        val box: Box<UserCardEntity> = store.boxStore.boxFor(UserCardEntity::class.java)
        EntityDao(box, UserCardEntity::class.java, callback)
    }

    override fun find(userId: Int, key: String): UserCardEntity? = getUserById(userId, key)

    fun getUserById(userId: Int, key: String): UserCardEntity? =
        cardBox.query(EntityQuery(userId, key)).list(key).firstOrNull()

    override fun remove(userId: Int, key: String) {
        cardBox.remove(RemoveQuery(userId, key))
    }

    override fun findAll(userId: Int): List<UserCardEntity> =
        cardBox.query(EntityQuery(userId)).list()

    override fun updateState(userId: Int, state: Int, error: String) {
        super.updateState(userId, state, error)
        findAll(userId)
            .takeIf { it.isNotEmpty() }?.let { cards ->
                cards.forEach { card ->
                    card._state = state
                    card._error = error
                }
                callback.onUpdated(cards.first())
            }
    }

    /** Copies the ids of the stored cards onto the matching new cards, then saves all new cards. */
    fun reportWarmUpCompleted(userId: Int, cards: List<UserCardEntity>) {
        for (saved in findAll(userId)) {
            cards.firstOrNull { it.cardId == saved.cardId }?.id = saved.id
        }
        cardBox.put(SaveAllRequest(cards))
    }

    class CardEntityBox : EntityHandler<UserCardEntity>()
}
