package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** My page, opened from home (mine page, my card), shows my age from my birth date and my charm and wealth levels. */
@RunWith(RobolectricTestRunner::class)
class ProfileLevelAndAgeTest {

    @get:Rule
    val server = ApiServerRule()

    private fun myPage(): UserInfoActivity {
        val home = minePage()
        home.findViewById<View>(R.id.mineUserCard).performClick()
        return Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun myPageShowsTheAgeOfMyBirthDate() {
        signIn(serverUser("Ada").apply {
            birth = LocalDate.now().minusYears(25).minusDays(1).toString()
            location = "Lyon"
        })
        val base = myPage().findViewById<TextView>(R.id.userInfoBase)
        waitUntil("the profile") { base.text.isNotEmpty() }
        assertEquals("25 · Lyon", base.text.toString())
    }

    /** Three hearts (10 coins each) received: charm level 2 (from 10 coins); nothing sent: wealth level 1. */
    @Test
    fun myPageShowsMyCharmAndWealthLevels() {
        val me = serverUser("Ada")
        stored { giftsReceived[Triple(me.id, serverUser("Bo").id, 2)] = 3 }
        signIn(me)
        val page = myPage()
        val level = page.findViewById<TextView>(R.id.userInfoLevel)
        waitUntil("the levels") { level.text.isNotEmpty() }
        assertEquals(page.getString(R.string.user_info_charm_level, 2) + " · " + page.getString(R.string.user_info_rich_level, 1),
            level.text.toString())
    }
}
