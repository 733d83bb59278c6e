/*
 * Two tests on the mine page. One opens UserOnlineStateChangeDialog from the online-state row and
 * picks do-not-disturb. It then waits for the store's dontDisturb set to gain the user and for the
 * state icon to switch from icon_is_online to icon_is_wurao. The other seeds follow pairs and
 * expects FriendListActivity to list only the users followed both ways, and a tapped row to start
 * UserInfoActivity for that user.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.custom.UserOnlineStateChangeDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer

/** The mine page's online state and friends list, as the API server (the stand-in) holds them. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun onlineStateSwitchesToDoNotDisturb() {
        val me = signIn(serverUser()).id
        val home = minePage()
        val icon = home.findViewById<ImageView>(R.id.ivStateIcon)
        // Reads, through the Robolectric shadow, the resource id the icon's background drawable
        // was made from; it is null while the icon has no background.
        fun shown() = icon.background?.let { shadowOf(it).createdFromResId }
        waitUntil("the online state") { shown() == R.mipmap.icon_is_online }

        home.findViewById<View>(R.id.reOnlineStateChangeViewRoot).performClick()
        var dialog: UserOnlineStateChangeDialog? = null
        waitUntil("the state dialog") {
            // The dialog is looked up by its class name as fragment tag, and the wait lasts until
            // its view exists, since the option is clicked inside that view.
            dialog = home.supportFragmentManager.findFragmentByTag(UserOnlineStateChangeDialog::class.java.name) as? UserOnlineStateChangeDialog
            dialog?.view != null
        }
        dialog!!.requireView().findViewById<View>(R.id.onlineStateDontDisturb).performClick()

        waitUntil("the server to hold the state") { synchronized(ApiServer.store) { me in ApiServer.store.dontDisturb } }
        waitUntil("the do-not-disturb state") { shown() == R.mipmap.icon_is_wurao }
    }

    @Test
    fun friendsListShowsTheMutualFollows() {
        val me = signIn(serverUser()).id
        val ann = serverUser("Ann").id
        val bob = serverUser("Bob").id
        val cy = serverUser("Cy").id
        // Each pair is follower to followed: Ann and Bob follow and are followed back, while Cy is
        // only followed, so Cy must not appear.
        synchronized(ApiServer.store) { ApiServer.store.follows.addAll(listOf(me to ann, ann to me, bob to me, me to bob, me to cy)) }
        val home = minePage()
        home.findViewById<View>(R.id.mineFriends).performClick()
        val friends = Robolectric.buildActivity(FriendListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val list = friends.findViewById<RecyclerView>(R.id.friendListRecyclerView)
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.friendListName).text.toString() }
        waitUntil("the mutual follows") { names() == listOf("Ann", "Bob") }
        // the row's id reads the hidden prefix (the stand-in decoder's text made from its arguments) and the id
        assertEquals("[]true0$ann", list.getChildAt(0).findViewById<TextView>(R.id.friendListId).text.toString())
        assertEquals(View.INVISIBLE, friends.findViewById<View>(R.id.friendListEmptyView).visibility)

        list.getChildAt(1).performClick()
        waitUntil("Bob's profile") { shadowOf(friends).peekNextStartedActivity() != null }
        val profile = shadowOf(friends).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, profile.component?.className)
        // The default 0 makes an absent extra fail the check.
        assertEquals(bob, profile.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
    }
}
