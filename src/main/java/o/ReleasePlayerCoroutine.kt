/*
 * Clears the player's rotation and event listeners and then releases it, so release always comes
 * last; the suspend argument is ignored.
 */
package o

import com.galleza.lovemoons.player.AsyncVideoPlayer

// Detaches the player's listeners and releases it.
class ReleasePlayerCoroutine(
    private val player: AsyncVideoPlayer
) : suspend (Any?) -> Unit {

    override suspend fun invoke(p1: Any?) {
        player.setVideoRotationChangedEventListener(null)
        player.setVideoRotationChangedEventListener(null)
        player.setEventListener(null)
        player.release()
    }
}
