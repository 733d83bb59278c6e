/*
 * Feeds five repository steps for uid 7001 through AppDataProvider.forUser and checks which ones
 * reach a resumed observer, with what state, and what stays cached afterwards.
 */
package o

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.galleza.lovemoons.repository.user.UserModelWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A user's profile as screens observe it (AppDataProvider.observeUser): each new profile of that uid reaches
 * the observer, the same profile again does not, and a failed load arrives as an error.
 */
@RunWith(RobolectricTestRunner::class)
class UserDataTest {

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Builds a profile whose rawString is the JSON of the same uid and nick, so the two profiles
     * saved as ann are equal in every field.
     */
    private fun profile(uid: Int, nick: String) = UserModelEntity().apply {
        this.uid = uid
        this.nick = nick
        rawString = """{"id":$uid,"nick":"$nick"}"""
    }

    @Test
    fun observerSeesEachChangedProfileOnce() {
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val seen = mutableListOf<UserModelWrapper>()
        val provider = AppDataProvider.forUser(7001)
        provider.observeUser(owner) { seen.add(it) }
        val repository = provider.getUserRepository()
        for (step in listOf<() -> Unit>(
            { repository.save(profile(7001, "ann")) },
            { repository.save(profile(7001, "ann")) },
            { repository.save(profile(7002, "bob")) },
            { repository.save(profile(7001, "anna")) },
            { repository.saveError(7001, "timeout") })) {
            step()
            // Runs what the step posted to the main looper before the next step, so each delivery
            // lands in seen in step order.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Of five steps only three arrive: the first ann, anna, and the error with an empty nick;
        // the repeated ann and uid 7002's bob are left out.
        assertEquals(listOf("ann", "anna", ""), seen.map { it.user.nick })
        // State 0 marks a loaded profile and -1 the failed load.
        assertEquals(listOf(0, 0, -1), seen.map { it.state })
        // The error does not replace the cached profile, which keeps the last one loaded.
        assertEquals("anna", provider.cachedUserEntity()?.nick)
    }
}
