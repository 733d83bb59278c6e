/*
 * Drives the chat message list in a RecyclerView. The current messages live in an AsyncListDiffer,
 * and that list is what the item count, the view types and the binding all read from. Each row is
 * bound when its view is attached to the window. Binding hands the holder a shared table of
 * int-coded actions, and rows that play audio also get two shared players plus a handler on a
 * background thread that is created on first use. The activity calls onDetached with 3 to stop
 * playback, or with 4 to stop the worker thread and release both players.
 */
package o

import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.MessageDiffCallback
import com.galleza.lovemoons.IMMessageListActivity
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.bean.MessageType
import com.galleza.lovemoons.player.VoicePlayerHttpsUtils
import com.galleza.lovemoons.view_holder.IMIncomingTextMessageViewHolder
import com.galleza.lovemoons.view_holder.IMMessageViewHolder
import com.galleza.lovemoons.view_holder.IMOutgoingTextMessageViewHolder
import com.quavatro.ingkee.logger.IKLog
import com.galleza.lovemoons.view.MessageActionDialog
import common.AudioPlayable
import common.AudioPlayer

/**
 * userId is only handed out through getUserId. loadHistoryAction runs whenever a row near the top
 * of a long list is bound.
 */
class MessageListAdapter(
    private val userId: Int,
    private val activity: IMMessageListActivity,
    private val loadHistoryAction: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Set once in init. detachPlayer and releasePlayer always stop or release it together with
     * playerCallbacks.
     */
    private var voicePlayerHttps : VoicePlayerHttpsUtils? = null

    init {
        voicePlayerHttps = VoicePlayerHttpsUtils(activity)
    }

    /**
     * Used only for text rows: onVoiceClick for type 16 and onGiftClick for type 12.
     */
    interface OnMessageClickListener {
         fun onGiftClick()
         fun onVoiceClick()
    }


    /**
     * Stays null until setOnMessageClickListener is called. While it is null, attachHolder sets no
     * voice or gift click handlers.
     */
    private var messageClickListener : OnMessageClickListener? = null

    /** What the message action dialog (action 16) does with the chosen action. */
    var actionListener: MessageActionDialog.OnActionListener? = null

    /** What the message rows' click listeners (app/MessageClickListener and the like) report to. */
    var itemListener: app.MessageItemListener? = null
    /**
     * submitList diffs on a background thread. Until that finishes, currentList still holds the
     * previous list.
     */
    private val messages: AsyncListDiffer<MessageBean> = AsyncListDiffer(this, MessageDiffCallback())

    /**
     * The thread is started inside the lazy block, so its looper exists before handlerLazy reads
     * it.
     */
    private val handlerThreadLazy = lazy {
        HandlerThread(MessageListAdapter::class.java.simpleName).apply {
            start()
        }
    }

    private val handlerLazy = lazy {
        Handler(handlerThread().looper)
    }

    /**
     * Maps power-of-two codes from 1 to 2048 to handlers that take the tapped message. The same
     * table is passed to every holder's bindMessage.
     */
    private val actions = SparseArray<(MessageBean) -> Unit>()

    /**
     * A single player shared by every audio row, so starting one row's audio goes through the same
     * object as all the others.
     */
    private val playerCallbacks = AudioPlayer()

    companion object {
        private const val key1: Char = '\u163f'

        private const val key2: Char = '\uc26f'

        private const val key3: Char = '\u084a'

        private const val key4: Char = '\u32c7'

        private val logTextKey = intArrayOf()

        @JvmStatic
        fun getListener(adapter: MessageListAdapter): app.MessageItemListener? = adapter.itemListener

        // Works through the chars two at a time, and NestedScrollView.getNum rewrites each pair in
        // place using the four key chars. A non-empty input must therefore have an even length.
        private fun decodeString(encoded: CharArray): String {
            // the encoded text is empty in this tree: a string made from the argument stands in for the text
            if (encoded.isEmpty()) return encoded.joinToString(",", "[", "]")
            val decoded = CharArray(encoded.size)
            val pair = CharArray(2)
            var index = 0
            while (index < encoded.size) {
                pair[0] = encoded[index]
                pair[1] = encoded[index + 1]
                NestedScrollView.getNum(pair, key3, key4, key2, key1)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // the first decoded char holds the length of the text
            return String(decoded, 1, decoded[0].code)
        }

        // Every two ints produce four chars: the high and low 16 bits of each int. For example, 2
        // ints fill a 4-char buffer. The length argument must not exceed twice encoded.size.
        private fun decodeLogText(encoded: IntArray, length: Int): String {
            // the key table is empty in this tree: a string made from the arguments stands in for the text
            if (logTextKey.isEmpty()) return encoded.joinToString(",", "[", "]:$length")
            val block = CharArray(4)
            val decoded = CharArray(encoded.size shl 1)
            // Works on a copy, so decrypt never receives the shared table itself.
            val key = logTextKey.clone()
            var index = 0
            while (index < encoded.size) {
                // For example, the int 0x00010002 gives block[0] the code 1 and block[1] the code
                // 2.
                block[0] = (encoded[index] shr 16).toChar()
                block[1] = encoded[index].toChar()
                block[2] = (encoded[index + 1] shr 16).toChar()
                block[3] = encoded[index + 1].toChar()
                CharBlockCipher.decrypt(block, key, false)
                val offset = index shl 1
                decoded[offset] = block[0]
                decoded[offset + 1] = block[1]
                decoded[offset + 2] = block[2]
                decoded[offset + 3] = block[3]
                index += 2
            }
            return String(decoded, 0, length)
        }
    }

    /**
     * This runs after the property initializers above, so actions already exists. Codes 2, 4, 8,
     * 16 and 256 go to handler objects that receive this adapter, and the rest are lambdas.
     */
    init {
        actions.put(1) { bean ->
            IKLog.d(decodeLogText(intArrayOf(), 38 - Color.red(0)).intern() + bean.content)
            // Before the profile screen opens, the input panel is hidden and any playing audio is
            // stopped. Codes 1024 and 2048 do the same, but open the receiver's profile instead of
            // the sender's.
            getActivity().hidePanelAndKeyboard()
            detachPlayer()
            UserInfoActivity.Builder(getActivity(), bean.senderUserId).start()
        }
        actions.put(2, GoToTaskAction(this))
        actions.put(4, ReceiverProfileAction(this))
        actions.put(16, MessageClickHandler(this))
        actions.put(8, ReceiverProfileAltAction(this))
        // Codes 32 and 128 differ only in the argument passed to startLink: 0 or 1.
        actions.put(32) { getActivity().startLink(0) }
        actions.put(64) { getActivity().inviteVerify() }
        actions.put(128) { getActivity().startLink(1) }
        actions.put(256, MessageChargeHandler(this))
        actions.put(512) { getActivity().goToTask() }
        actions.put(1024) { bean ->
            getActivity().hidePanelAndKeyboard()
            detachPlayer()
            UserInfoActivity.Builder(getActivity(), bean.receiverUserId).start()
        }
        actions.put(2048) { bean ->
            getActivity().hidePanelAndKeyboard()
            detachPlayer()
            UserInfoActivity.Builder(getActivity(), bean.receiverUserId).start()
        }
    }

    /**
     * The cast holds because createHolder only ever returns IMMessageViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMessage(holder as IMMessageViewHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(group, viewType)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        attachHolder(holder as IMMessageViewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as IMMessageViewHolder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        recycleHolder(holder as IMMessageViewHolder)
    }

    fun getUserId() = userId

    fun getActivity() = activity

    fun setOnMessageClickListener(listener: OnMessageClickListener) {
        messageClickListener = listener
    }

    /**
     * For example, with 30 messages, binding any of positions 0 to 4 calls loadHistoryAction, and
     * this happens again on every such bind. With 20 or fewer messages it never fires.
     */
    fun bindMessage(holder: IMMessageViewHolder, position: Int) {
        if (position < 5 && messages.currentList.size > 20) {
            loadHistoryAction()
        }
        run {
            // The return inside run leaves bindMessage entirely. A row that is not yet attached is
            // bound later, when onViewAttachedToWindow calls attachHolder.
            if (!holder.itemView.isAttachedToWindow) {
                return
            }
            attachHolder(holder)
        }
    }

    fun attachHolder(holder: IMMessageViewHolder) {
        if (holder.adapterPosition < 0  || holder.adapterPosition >= itemCount) {
            return
        }

        // detachHolder reads this tag back to find the message to unbind.
        holder.itemView.setTag(holder.adapterPosition)

        val bean = messages.currentList[holder.adapterPosition]

        // The players and the click handlers below are attached to the value this call returns,
        // not to holder.
        val bindMessage = holder.bindMessage(bean, actions)

        if(bindMessage is AudioPlayable) {
            bindMessage.audioPlayer = playerCallbacks
            bindMessage.audioPlayerHttps = voicePlayerHttps
            // The first audio row that gets attached starts the worker thread.
            bindMessage.worker = workerHandler()
        }

        Log.e(decodeString(charArrayOf()).intern(), decodeString(charArrayOf()).intern() + bindMessage.toString())

        if(bindMessage is IMIncomingTextMessageViewHolder)
        {
            if(bean.type == 16 && messageClickListener != null)
                // The listener is read again when the click happens, not when it is set here.
                bindMessage.text.setOnClickListener {
                    messageClickListener!!.onVoiceClick()
                }

            if(bean.type == 12 && messageClickListener != null )
                bindMessage.text.setOnClickListener {
                    messageClickListener!!.onGiftClick()
                }
        }

        if(bindMessage is IMOutgoingTextMessageViewHolder)
        {
            if(bean.type == 16 && messageClickListener != null)
                bindMessage.text.setOnClickListener {
                    messageClickListener!!.onVoiceClick()
                }

            if(bean.type == 12 && messageClickListener != null)
                bindMessage.text.setOnClickListener {
                    messageClickListener!!.onGiftClick()
                }
        }

        // taps report to the chat (itemListener): the row, a picture card (its link), a gift (the gift wall); a row of a type the chat can't show offers its actions
        holder.itemBg.setOnClickListener(app.MessageActionClickListener(this, bean))
        // The checks run in order, so picture and gift rows keep their listeners even if they are
        // unsupported. Supported rows of any other type get no content listener here.
        when {
            bean.type == MessageType.PUSH_JUMP_PIC.value -> holder.content.setOnClickListener(app.MessageClickListener(this, bean))
            bean.type == MessageType.GIFT.value -> holder.content.setOnClickListener(app.MessageDetailClickListener(this, bean))
            !holder.supportType -> holder.content.setOnClickListener(MessageOnClickListener(this, bean))
        }

    }

    /**
     * Code 4 calls workerHandler(), which creates and starts the thread if no row has needed it
     * yet, and then quits it straight away.
     */
    fun onDetached(position: Int) {
        if (position == 3) {
            detachPlayer()
        } else if (position == 4) {
            workerHandler().removeCallbacksAndMessages(null)
            handlerThread().quitSafely()
            releasePlayer()
        }
    }

    fun detachPlayer() {
        // whichever of the two players plays now
        voicePlayerHttps?.stop()
        playerCallbacks.stop()
    }

    fun detachHolder(holder: IMMessageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // If the list has shrunk since the row was attached, the stored position can fall outside
        // it. In that case the holder is unbound with an empty MessageBean.
        val position = holder.itemView.tag as Int
        if (position >= 0 && position < messages.currentList.size) {
            holder.unbindMessage(messages.currentList[position])
        } else {
            holder.unbindMessage(MessageBean())
        }
    }

    fun recycleHolder(holder: IMMessageViewHolder) {
        super.onViewRecycled(holder)
        holder.unbindContent()
    }

    fun releasePlayer() {
        voicePlayerHttps?.release()
        playerCallbacks.release()
    }

    fun setMessages(list: List<MessageBean>) {
        // A new list instance is needed because AsyncListDiffer ignores a submitList call that
        // passes the same instance it already holds. The copy also keeps later changes to the
        // caller's list from reaching the diff.
        messages.submitList(list.toList())
    }

    override fun getItemViewType(position: Int): Int {
        val bean = messages.currentList[position]
        // Sent and received rows get opposite signs. For example, type 12 gives 12 when isSender_2
        // is set and -12 when it is not. Type 0 gives 0 either way.
        return if (bean.isSender_2) {
            bean.type
        } else {
            -bean.type
        }
    }

    override fun getItemCount(): Int {
        return messages.currentList.size
    }

    fun createHolder(group: ViewGroup, viewType: Int): IMMessageViewHolder {
        // For example, viewType -99 with no registered factory falls back to the -TEXT factory.
        // setSupportType(false) is then what makes attachHolder give that row a
        // MessageOnClickListener.
        val created = IMMessageViewHolder.viewHolderFactories[viewType]?.run{
            create(group)
        }
        return created ?: IMMessageViewHolder.viewHolderFactories[if (viewType > 0) MessageType.TEXT.value else -MessageType.TEXT.value]!!.create(group).apply {
            setSupportType(false)
        }
    }

    /**
     * The handler is created on first call, and creating it forces handlerThread() to start the
     * thread.
     */
    private fun workerHandler() = handlerLazy.value

    private fun handlerThread() = handlerThreadLazy.value
}
