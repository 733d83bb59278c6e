/*
 * Keeps one ObjectBox store per user id, cached for the process and reached through getInstance or
 * current. Reads query the store directly: a shared conversation query, ordered by sort key and
 * update time, feeds the all-conversations LiveData, the list snapshots and maxVersionId. Each
 * write only wraps its arguments in an action object and passes it to the GraphStoreCoordinator
 * built over the same store. Per-conversation LiveData and message lookups build their own queries
 * on each call.
 */
package app

import android.content.Context
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.cynorex.message.entity.ConversationEntity
import com.cynorex.message.entity.ConversationEntity_
import com.cynorex.message.entity.MessageEntity
import com.cynorex.message.entity.MessageEntity_
import com.cynorex.message.entity.MyObjectBox
import com.cynorex.message.entity.SearchEntity
import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.kotlin.boxFor
import io.objectbox.query.LazyList
import io.objectbox.query.Query
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.asCoroutineDispatcher
import common.UserManager
import o.ClearAllData
import o.GraphStoreCoordinator
import o.MessageCleanup
import o.RemoveConversation
import o.SearchSync
import o.UpdateMessageIds

class ConversationRepository(context: Context, userId: Int, startVersion: String) : ConversationStore {

	/**
	 * The store opens when the repository is built, in a directory chosen by version and user, so
	 * a different startVersion opens a separate store for the same user.
	 */
	private val boxStore = MyObjectBox.builder()
		.androidContext(context)
		.directory(getRepositoryDir(context, startVersion, userId))
		.build()

	private val writer = GraphStoreCoordinator(boxStore)
	private val conversationQuery: Query<ConversationEntity>

	private val conversationLiveData: LiveData<List<ConversationEntity>>

	companion object {

		// Maps user id to repository. getInstance ignores context and startVersion once a user has
		// an entry, so a second call with another version still returns the first store.
		private val instances = SparseArray<ConversationRepository>()
		// Runs coroutines one at a time on a single thread made by ImThreadFactory.
		val dispatcher = Executors.newSingleThreadExecutor(ImThreadFactory).asCoroutineDispatcher()

		fun getInstance(context: Context, userId: Int, startVersion: String): ConversationRepository {
			var repo = instances[userId]
			if (repo == null) {
				repo = ConversationRepository(context, userId, startVersion)
				instances.put(userId, repo)
			}
			return repo
		}

		// The store of the user signed in now, once it has been opened.
		fun current(): ConversationRepository? = instances[UserManager.getInstance().uid]

		fun getRepositoryDir(context: Context, version: String, userId: Int): File {
			// For version "5" and user 42 this gives filesDir/ImObjectBox/5/Im_Repository_42.
			return File(File(getObjectBoxDir(context), version), "Im_Repository_$userId")
		}

		fun getObjectBoxDir(context: Context): File {
			return File(context.filesDir, "ImObjectBox")
		}

		private object ImThreadFactory : ThreadFactory {

			override fun newThread(runnable: Runnable): Thread {
				// Every thread this factory makes gets the same name.
				return Thread(runnable, "soulmatch-im-thread")
			}
		}
	}

	init {
		// Sorts by conversationSortKey descending, and equal sort keys fall back to the newest
		// updateTime first.
		conversationQuery = boxStore
			.boxFor<ConversationEntity>()
			.query()
			.orderDesc(ConversationEntity_.conversationSortKey)
			.orderDesc(ConversationEntity_.updateTime)
			.build()
		// Observers of this LiveData get the re-run query result when the conversation box
		// changes.
		conversationLiveData = ObjectBoxLiveData(conversationQuery)
	}

	fun getConversations(vararg conversationKey: String): List<ConversationEntity> {
		// use closes the one-off query after find. With no keys passed, the in-condition has
		// nothing to match.
		return boxStore.boxFor<ConversationEntity>().query().`in`(ConversationEntity_.conversationKey, conversationKey).build().use { it.find() }
	}

	/**
	 * 获取一个会话实时更新
	 */
	fun getConversationLiveData(conversationKey: String): LiveData<List<ConversationEntity>> {
		val query = boxStore.boxFor<ConversationEntity>().query().equal(ConversationEntity_.conversationKey, conversationKey).build()
		// The query stays open here because the LiveData keeps running it.
		return ObjectBoxLiveData(query)
	}

	/**
	 * 按照messageId获取消息消息
	 */
	fun getMessage(messageId: Long): MessageEntity? {
		// Returns null when no message has this messageId. If several match, only the first found
		// is returned.
		return boxStore.boxFor<MessageEntity>().query().equal(MessageEntity_.messageId, messageId).build().use { it.find().firstOrNull() }
	}

	override fun getMessages(conversationKey: String): LiveData<List<MessageEntity>> {
		// Takes the first conversation with this key and turns its messages into a list, giving an
		// empty list when that conversation does not exist.
		return getConversationLiveData(conversationKey).map { it.firstOrNull()?.messages?.toList() ?: emptyList() }
	}

	/**
	 * 获取所有会话
	 */
	override fun allConversations(): LiveData<List<ConversationEntity>> {
		return conversationLiveData
	}

	/**
	 * 获取当前所有会话
	 */
	fun conversationsNow(): List<ConversationEntity> {
		// Runs the shared query on each call, in the same order the LiveData uses.
		return conversationQuery.find()
	}

	/**
	 * 获取当前会话懒加载
	 */
	fun conversationsLazy(): LazyList<ConversationEntity> {
		return conversationQuery.findLazy()
	}

	/**
	 * versionId of the conversation with the largest selector value, 0 when there is none
	 */
	override fun maxVersionId(selector: (ConversationEntity) -> Long): Long {
		// The selector values 3, 7, 7 keep the first 7 because the comparison is strict. The
		// result is that entity's versionId, not its selector value.
		val iterator = conversationQuery.find().iterator()
		if (!iterator.hasNext()) return 0
		var maxElem = iterator.next()
		// With a single conversation, the selector is never called and that conversation's
		// versionId is returned.
		if (iterator.hasNext()) {
			var maxValue = selector(maxElem)
			do {
				val e = iterator.next()
				val v = selector(e)
				if (maxValue < v) {
					maxElem = e
					maxValue = v
				}
			} while (iterator.hasNext())
		}
		return maxElem.versionId
	}

	override fun addConversations(vararg conversationArray: ConversationEntity) {
		// Copies the vararg into a list for AddConversationsAction. This method builds the action
		// and starts it, with nothing returned to the caller.
		writer.start(AddConversationsAction(conversationArray.toList()))
	}

	override fun addSearches(vararg searchArray: SearchEntity) {
		writer.start(SearchSync.IdSync(searchArray.toList()))
	}

	/**
	 * 添加消息
	 */
	fun addMessages(vararg messages: MessageEntity) {
		writer.start(UpdateMessageIds(messages.toList()))
	}

	/**
	 * 移除一个会话
	 */
	override fun removeConversation(conversationKey: String) {
		writer.start(RemoveConversation(conversationKey))
	}

	/**
	 * 清理一个会话
	 */
	fun clearConversation(conversationKey: String) {
		writer.start(UpdateMessageIds.ClearConversationMessages(conversationKey))
	}

	/**
	 * 清理所有
	 */
	fun clearAll() {
		writer.start(ClearAllData())
	}

	/**
	 * 移除消息
	 */
	fun removeMessage(messageId: Long) {
		writer.start(MessageCleanup.RemoveMessage(messageId))
	}
}
