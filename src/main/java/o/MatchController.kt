/*
 * Picks the manager by matchType. MatchManager.VIDEO selects VideoMatchManager, and any other
 * value, whether VOICE or not, falls to VoiceMatchManager.
 */
package o

import androidx.lifecycle.LiveData
import app.VoiceMatchManager
import com.galleza.lovemoons.link.VideoMatchManager
import com.galleza.lovemoons.link.model.MatchState

/** Starts and stops the match of a type on the match that runs: app.VoiceMatchManager or link.VideoMatchManager. */
class MatchController(private val manager: MatchManager) {

    fun state(matchType: Int): LiveData<MatchState> =
        if (matchType == MatchManager.VIDEO) VideoMatchManager.instance.matchState() else VoiceMatchManager.instance.matchState

    fun start(matchType: Int) {
        // Clears the waiting flag before starting, so a later MatchManager.triggerMatch does not
        // start the same match a second time.
        manager.setWaiting(false)
        if (matchType == MatchManager.VIDEO) VideoMatchManager.instance.startMatch() else VoiceMatchManager.instance.startMatch()
    }

    fun cancel(matchType: Int) {
        if (matchType == MatchManager.VIDEO) VideoMatchManager.instance.cancelMatch() else VoiceMatchManager.instance.cancelMatch()
    }
}
