/*
 * Reads, removes and saves user cards in an ObjectBox box, filtered by user id and optionally by
 * key through UidFilter, and reports state changes through the inherited notifier.
 */
package o

import com.galleza.lovemoons.repository.entity.UserCardEntity
import app.UidFilter
import io.objectbox.Box

class CardRepository(val store: BoxStoreProvider) : BaseRepository<UserCardEntity>(CardEntityBox()) {

    /**
     * Created on first access, so the store's box is not requested when the repository is built.
     */
    private val cardBox: EntityBox<UserCardEntity> by lazy {
        val box: Box<UserCardEntity> = store.boxStore.boxFor(UserCardEntity::class.java)
        EntityBox(box, UserCardEntity::class.java, notifier)
    }

    override fun find(userId: Int, key: String): UserCardEntity? = getUserById(userId, key)

    fun getUserById(userId: Int, key: String): UserCardEntity? =
        cardBox.query(UidFilter(userId, key), key).firstOrNull()

    override fun remove(userId: Int, key: String) {
        cardBox.remove(UidFilter(userId, key), key)
    }

    override fun findAll(userId: Int): List<UserCardEntity> =
        cardBox.query(UidFilter(userId))

    override fun updateState(userId: Int, state: Int, error: String) {
        super.updateState(userId, state, error)
        findAll(userId)
            .takeIf { it.isNotEmpty() }?.let { cards ->
                cards.forEach { card ->
                    card._state = state
                    card._error = error
                }
                // One notification is sent, carrying the first card, and only when the user has
                // cards.
                notifier.notifyChanged(cards.first())
            }
    }

    /** Copies the ids of the stored cards onto the matching new cards, then saves all new cards. */
    fun reportWarmUpCompleted(userId: Int, cards: List<UserCardEntity>) {
        for (saved in findAll(userId)) {
            // If a saved card has cardId 7 and id 3, the new card with cardId 7 gets id 3; with
            // duplicate cardIds only the first new card gets it.
            cards.firstOrNull { it.cardId == saved.cardId }?.id = saved.id
        }
        cardBox.put(cards)
    }

    class CardEntityBox : EntityNotifier<UserCardEntity>()
}
