package app

import androidx.lifecycle.LiveData
import com.cynorex.message.entity.ConversationEntity
import com.cynorex.message.entity.MessageEntity
import com.cynorex.message.entity.SearchEntity
import io.objectbox.query.LazyList

/**
 * The IM conversation store (one ObjectBox store per user: [ConversationRepository]) as the sync
 * jobs and the conversation pager use it.
 */
interface ConversationStore {

	fun getMessages(conversationKey: String): LiveData<List<MessageEntity>>

	/** The conversations, in the message list's order; the list follows the store. */
	fun allConversations(): LiveData<List<ConversationEntity>>

	fun maxVersionId(selector: (ConversationEntity) -> Long): Long

	fun addConversations(vararg conversationArray: ConversationEntity)

	fun addSearches(vararg searchArray: SearchEntity)

	fun removeConversation(conversationKey: String)

	companion object {

		// The signed-in user's conversations, loaded lazily; null until that user's store is open.
		fun queryConversations(): LazyList<ConversationEntity>? = ConversationRepository.current()?.conversationsLazy()
	}
}
