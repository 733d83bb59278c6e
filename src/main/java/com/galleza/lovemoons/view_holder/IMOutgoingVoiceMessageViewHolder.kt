/*
 * Shows an outgoing voice message in a chat list row. buildContent inflates the voice layout and
 * caches its views, bindMessage fills them from a MessageBean, and detaching the row stops and
 * releases playback. For an illegal message, binding shows the delete view; otherwise it shows the
 * duration and sets a click listener that runs playOrPauseAsync on the main dispatcher. The
 * speaker animation is driven through onVideoEvent, which posts a start or stop onto the row's
 * view.
 */
package com.galleza.lovemoons.view_holder

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.player.VoicePlayerHttpsUtils
import common.AudioPlayable
import common.AudioPlayer
import o.CharBlockCipher
import util.ClickGuard as ClickThrottle
import util.bindToView
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IMOutgoingVoiceMessageViewHolder(itemView: View) : IMOutgoingMessageViewHolder(itemView),
    VoiceBubble {

    /**
     * These four views are assigned in buildContent, so reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var duration: TextView
    lateinit var layout: View
    lateinit var delete: View
    lateinit var animation: AnimationDrawable

    override var audioPlayer: AudioPlayer? = null
    override var audioPlayerHttps: VoicePlayerHttpsUtils? = null
    override var worker: Handler? = null

    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        // Event 18 stops the animation and rewinds it to frame 0, so a recycled row does not keep
        // animating from an earlier message.
        onVideoEvent(18)
        if (message.isIllegal) {
            delete.visibility = View.VISIBLE
            layout.visibility = View.GONE
        } else {
            delete.visibility = View.GONE
            layout.visibility = View.VISIBLE
            val timeSecond = message.content_2.audio_content.duration
            // Durations above 60 show as 60, so 75 seconds gives "60" followed by the decrypted
            // suffix, while values up to 60 show unchanged.
            duration.text = "${min(timeSecond, 60)}${decryptString(charArrayOf()).intern()}"

            content.setOnClickListener(
                VoiceClickListener(
                    this,
                    message
                )
            )
        }
        return this
    }

    /**
     * Playback for the message is stopped first, then release runs in unbindContent before the
     * superclass clears its own content.
     */
    override fun onViewDetached(message: MessageBean) {
        unbindMessage(message)
        unbindContent()
    }

    override fun unbindMessage(message: MessageBean) {
        stop(message)
    }

    override fun unbindContent() {
        release()
        super.unbindContent()
    }

    override fun buildContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.message_list_outgoing_voice, content)
        delete = content.findViewById(R.id.message_item_outgoing_voice_delete)
        layout = content.findViewById(R.id.message_item_outgoing_voice)
        animation = content.findViewById<ImageView>(R.id.voice_animation).drawable as AnimationDrawable
        duration = content.findViewById(R.id.voice_duration)
    }

    override fun onVideoEvent(networkEvent2: Int) {
        if (itemView.isAttachedToWindow) {
            itemView.post {
                // The change is posted so it runs on the view's thread, and it is dropped if the
                // row is not attached. Event 603 starts the animation, 18 stops it on the first
                // frame, and any other value does nothing.
                if (networkEvent2 == 603) {
                    animation.start()
                } else if (networkEvent2 == 18) {
                    animation.stop()
                    animation.selectDrawable(0)
                }
            }
        }
    }

    class VoiceClickListener(private val holder: IMOutgoingVoiceMessageViewHolder, private val bean: MessageBean) : View.OnClickListener {

        override fun onClick(v: View) {
            // Rapid repeat taps return here before any coroutine is launched.
            if(ClickThrottle.isFastClick(v)){
                return
            }
            // The coroutine is tied to the clicked view through bindToView.
            GlobalScope.launch(Dispatchers.Main){
                holder.playOrPauseAsync(bean)
            }.bindToView(v)
        }

    }

    companion object {
        private const val KEY_A = '\u6534'
        private const val KEY_B = '\u50de'
        private const val KEY_C = '\u03df'
        private const val KEY_D = '\ue700'

        // Decrypts two chars per block; the first decrypted char holds the text length.
        private fun decryptString(encoded: CharArray): String {
            if (encoded.isEmpty()) return String(encoded) // the table is empty in this tree: a string made from the argument
            // Each block is decrypted in place through a two-char buffer, so an odd-length input
            // throws at encoded[i + 1].
            val result = CharArray(encoded.size)
            val block = CharArray(2)
            for (i in 0 until encoded.size step 2) {
                block[0] = encoded[i]
                block[1] = encoded[i + 1]
                CharBlockCipher.decrypt(block, KEY_A, KEY_B, KEY_C, KEY_D)
                result[i] = block[0]
                result[i + 1] = block[1]
            }
            // This skips the length char: if result[0] has code 3, the text is result[1] to
            // result[3], and a length above size - 1 throws.
            return String(result, 1, result[0].code)
        }
    }

}
