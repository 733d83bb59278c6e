/*
 * Sends one message to every member of a group-send helper group. start puts the group id, its
 * members and the messages already sent into the intent, and onCreate reads them back to show the
 * member names and the message history. A typed text or a held-down voice recording goes to
 * GroupMessageModel. Each send reports a code to sent: 0 reloads the group's messages from the
 * server and redraws them, and any other code shows a failure toast.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.bean.OnlineBean
import com.galleza.lovemoons.http.GroupHelpMessage
import com.galleza.lovemoons.model.GroupMessageModel

/**
 * The send page of a group-send helper group: who the message goes to, the messages already sent to the group,
 * and a text or a recorded voice (view/VoiceRecordTouchListener) to send to all of them (GroupMessageModel).
 */
class GroupPostActivity : BaseActivity() {

    /**
     * The keys are private, so start is the only way to build a matching intent.
     */
    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_MEMBERS = "members"
        private const val EXTRA_MESSAGES = "messages"

        /**
         * The lists are ArrayLists because they travel through putExtra as Serializable values.
         */
        fun start(context: Context, id: String, members: ArrayList<OnlineBean>, messages: ArrayList<GroupHelpMessage>) {
            context.startActivity(Intent(context, GroupPostActivity::class.java)
                .putExtra(EXTRA_ID, id).putExtra(EXTRA_MEMBERS, members).putExtra(EXTRA_MESSAGES, messages))
        }
    }

    /**
     * NewInstanceFactory builds GroupMessageModel through its no-argument constructor.
     */
    private val model by viewModels<GroupMessageModel> { ViewModelProvider.NewInstanceFactory() }

    /**
     * The serializable extras are cast to generic ArrayLists, and their element types cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_post)
        // A missing id becomes an empty string, and sends still go out with it.
        val id = intent.getStringExtra(EXTRA_ID).orEmpty()
        // A missing extra or one of the wrong type gives an empty list, so the members line stays
        // blank.
        val members = intent.getSerializableExtra(EXTRA_MEMBERS) as? ArrayList<OnlineBean> ?: arrayListOf()
        findViewById<TextView>(R.id.groupPostMembers).text = members.joinToString("、") { it.nickname }
        showMessages(intent.getSerializableExtra(EXTRA_MESSAGES) as? ArrayList<GroupHelpMessage> ?: arrayListOf())
        findViewById<android.view.View>(R.id.groupHelpBack).setOnClickListener { finish() }
        val input = findViewById<EditText>(R.id.groupPostInput)
        findViewById<android.view.View>(R.id.groupPostSend).setOnClickListener {
            val text = input.text.toString().trim()
            // Text is trimmed, and text that is empty after trimming is not sent.
            if (text.isEmpty()) return@setOnClickListener
            // The input is cleared only on code 0, but sent runs for every code.
            model.sendText(id, text) { code -> if (code == 0) input.setText(""); sent(id, code) }
        }
        // hold to talk: the take goes to all of them as a voice message
        findViewById<android.view.View>(R.id.groupPostVoice).setOnTouchListener(com.galleza.lovemoons.view.VoiceRecordTouchListener(findViewById(android.R.id.content)) { url, seconds ->
            model.sendVoice(id, url, seconds) { sent(id, it) }
        })
    }

    private fun sent(id: String, code: Int) {
        // A null message list from the reload shows as empty.
        if (code == 0) model.getGroupMessage(id) { showMessages(it.orEmpty()) }
        else Toast.makeText(this, R.string.group_send_failed, Toast.LENGTH_SHORT).show()
    }

    private fun showMessages(messages: List<GroupHelpMessage>) {
        findViewById<TextView>(R.id.groupPostMessages).text = messages.joinToString("\n") {
            // Only type 1 shows its text; every other type shows the same placeholder. Example: a
            // type-1 "hi" followed by a voice message gives "hi", then the placeholder on the next
            // line.
            if (it.type == 1) it.content.textContent.content else getString(R.string.message_other_content)
        }
    }
}
