/*
 * Binds the peer's voice row: it shows the length capped at 60, resets the playing animation, and
 * sets a tap listener that plays or stops the voice through playOrPauseAsync. Playback is stopped
 * when a message is unbound and released when the content is unbound. onVideoEvent posts animation
 * changes to the row: 603 starts the animation, 18 stops it and shows its first frame, and any
 * other code does nothing.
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
import common.AudioPlayer
import kotlin.math.min

/** A voice message of the peer: its length; a tap plays it (IMIncomingVoiceMessageViewHolderClickListener). */
class IMIncomingVoiceMessageViewHolder(itemView: View) : IMIncomingMessageViewHolder(itemView), VoiceBubble {

    lateinit var duration: TextView
    lateinit var animation: AnimationDrawable

    /**
     * These override VoiceBubble's declared state and start as null.
     */
    override var audioPlayer: AudioPlayer? = null
    override var audioPlayerHttps: VoicePlayerHttpsUtils? = null
    override var worker: Handler? = null

    override fun buildContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.message_list_incoming_voice, content)
        // The cast requires voice_animation's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        animation = content.findViewById<ImageView>(R.id.voice_animation).drawable as AnimationDrawable
        duration = content.findViewById(R.id.voice_duration)
    }

    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        // Resetting with event 18 on every bind keeps a recycled row from showing another
        // message's playing animation.
        onVideoEvent(18)
        // The length is capped, so 75 shows as 60 and 12 shows as 12.
        duration.text = min(message.content_2.audio_content.duration, 60).toString()
        content.setOnClickListener(IMIncomingVoiceMessageViewHolderClickListener(this, message, actions))
        return this
    }

    /** The tap's work (launched by the click listener): play or stop the voice. */
    fun IMIncomingVoiceMessageViewHolderClickAction(listener: IMIncomingVoiceMessageViewHolderClickListener, v: View?) {
        // The bean comes from the listener, so it is the message the listener was built with at
        // bind time.
        playOrPauseAsync(listener.bean)
    }

    override fun unbindMessage(message: MessageBean) {
        stop(message)
    }

    override fun unbindContent() {
        release()
        super.unbindContent()
    }

    override fun onVideoEvent(event: Int) {
        // Posting runs the change on the view's UI thread, so events may be reported from any
        // thread.
        itemView.post {
            if (event == 603) {
                animation.start()
            } else if (event == 18) {
                animation.stop()
                animation.selectDrawable(0)
            }
        }
    }
}
