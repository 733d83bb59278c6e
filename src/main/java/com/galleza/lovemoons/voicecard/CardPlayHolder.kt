package com.galleza.lovemoons.voicecard

import android.media.MediaPlayer
import android.view.View
import com.galleza.lovemoons.bean.VoiceCardBean
import com.galleza.lovemoons.viewmodel.VoiceCardFeedViewModel

/** Plays one voice card's recording; a second play stops it. [onState] hears whether it plays. */
class CardPlayHolder(val card: VoiceCardBean, private val onState: (Boolean) -> Unit) {

    private var player: MediaPlayer? = null

    val isPlaying: Boolean
        get() = player != null

    fun play(v: View?) {
        if (player != null) {
            stop()
            return
        }
        player = MediaPlayer().apply {
            setOnPreparedListener { it.start() }
            setOnCompletionListener { this@CardPlayHolder.stop() }
            setOnErrorListener { _, _, _ -> this@CardPlayHolder.stop(); true }
            try {
                setDataSource(card.voiceUrl)
                prepareAsync()
            } catch (e: Exception) {
                release()
                player = null
                return
            }
        }
        onState(true)
    }

    /** A feed row's play tap (FeedPlayClickListener): plays the card, or stops it if it plays; tells which it does now. */
    fun stateProvider(): VoiceCardFeedViewModel.PlayState {
        if (player != null) stop() else play(null)
        return if (isPlaying) VoiceCardFeedViewModel.PlayState.PLAYING else VoiceCardFeedViewModel.PlayState.STOP
    }

    fun stop() {
        player?.release()
        player = null
        onState(false)
    }
}
