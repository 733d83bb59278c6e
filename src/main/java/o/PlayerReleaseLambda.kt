/*
 * A suspend lambda that clears the player's listeners and then releases it. The scope argument is
 * not used.
 */
package o

import com.galleza.lovemoons.player.AsyncVideoPlayer
import kotlinx.coroutines.CoroutineScope

class PlayerReleaseLambda(val player: AsyncVideoPlayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.player.apply {
            setVideoRotationChangedEventListener(null)
            setVideoRotationChangedEventListener(null)
            setEventListener(null)
            release()
        }
    }
}
