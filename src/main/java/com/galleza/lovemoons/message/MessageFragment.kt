package com.galleza.lovemoons.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ConversationMemoryStore
import app.ConversationRepository
import app.ConversationStore
import com.galleza.lovemoons.R
import com.galleza.lovemoons.StrangerListActivity
import com.galleza.lovemoons.base.BaseFragment
import com.quavatro.ingkee.logger.IKLog
import common.AppInfo
import common.UserManager
import androidx.lifecycle.Observer
import o.MessageListSyncStrategy
import o.MessagePushHandler
import o.PushRepository

/**
 * The message tab of the home screen: the signed-in user's conversations as the IM store keeps them, newest
 * first. Each time the tab shows, the conversations changed on the server since the newest one kept are synced
 * into the store (MessageListSyncStrategy, the message list strategy), and again when a message is pushed while it shows;
 * the list follows the store.
 */
class MessageFragment : BaseFragment() {

    // a deleted conversation leaves the store (the sync skips deleted ones)
    private val adapter = ConversationListAdapter { uid -> store?.removeConversation(uid.toString()) }

    private var store: ConversationStore? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.messageConversationList).also {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.messageStrangerEntry).setOnClickListener { StrangerListActivity.start(it.context) }
        view.findViewById<View>(R.id.messageGroupSendEntry).setOnClickListener { com.galleza.lovemoons.GroupSendHelperSecondActivity.start(it.context) }
        // a message pushed while the tab shows (o.PushRepository): the conversations changed on the server are synced
        PushRepository.getInstance().observe(MessagePushHandler.TYPE, viewLifecycleOwner, Observer {
            if (isResumed) store?.let { MessageListSyncStrategy().check(it) {} }
        })
        // a view made again for a store already open follows that store
        store?.let { observeConversations(it) }
    }

    private fun observeConversations(s: ConversationStore) {
        val empty = requireView().findViewById<View>(R.id.messageConversationEmpty)
        s.allConversations()?.observe(viewLifecycleOwner) {
            adapter.setConversations(it)
            empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    // Only the shown page is resumed (HomePagerAdapter's behaviour): the store opens when the tab first shows.
    override fun onResume() {
        super.onResume()
        val uid = UserManager.getInstance().uid
        if (store == null && uid != 0) {
            store = openStore(uid)
            store?.let { observeConversations(it) }
        }
        store?.let { MessageListSyncStrategy().check(it) {} }
    }

    // The store's native library may be missing on a host without it: then the tab keeps the synced
    // conversations in memory (ConversationMemoryStore).
    private fun openStore(uid: Int): ConversationStore = try {
        ConversationRepository.getInstance(requireContext().applicationContext, uid, AppInfo.getVersionCode().toString())
    } catch (e: LinkageError) {
        IKLog.e("ImRepo can not open the store: $e")
        ConversationMemoryStore()
    }
}
