package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynorex.message.entity.ConversationEntity
import com.cynorex.message.entity.MessageEntity
import com.cynorex.message.entity.SearchEntity

/**
 * The signed-in user's conversations kept in memory, where the IM store ([ConversationRepository]) can't be opened
 * (its native library is missing on the host). The sync (o/MessageListSyncStrategy) fills it as it fills the store, and
 * it lists them in the store's order: highest sort key first, then the latest update.
 */
class ConversationMemoryStore : ConversationStore {

	private val conversations = LinkedHashMap<String, ConversationEntity>()

	private val conversationLiveData = MutableLiveData<List<ConversationEntity>>(emptyList())

	override fun allConversations(): LiveData<List<ConversationEntity>> = conversationLiveData

	override fun getMessages(conversationKey: String): LiveData<List<MessageEntity>> =
		MutableLiveData(synchronized(this) { conversations[conversationKey]?.messages?.toList() ?: emptyList() })

	// As the store: the versionId of the first conversation (in order) with the largest selector value, 0 when none.
	override fun maxVersionId(selector: (ConversationEntity) -> Long): Long =
		synchronized(this) { sorted().maxByOrNull(selector)?.versionId ?: 0 }

	override fun addConversations(vararg conversationArray: ConversationEntity) {
		val list = synchronized(this) {
			conversationArray.forEach { conversations[it.conversationKey] = it }
			sorted()
		}
		conversationLiveData.postValue(list)
	}

	override fun addSearches(vararg searchArray: SearchEntity) {
	}

	override fun removeConversation(conversationKey: String) {
		conversationLiveData.postValue(synchronized(this) { conversations.remove(conversationKey); sorted() })
	}

	private fun sorted() = conversations.values.sortedWith(
		compareByDescending<ConversationEntity> { it.conversationSortKey }.thenByDescending { it.updateTime })
}
