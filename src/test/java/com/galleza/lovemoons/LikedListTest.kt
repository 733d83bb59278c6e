package com.galleza.lovemoons

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.ApiServer
import stubs.ApiStore

/** Job 29: who liked my voice cards (api/card/relation/list). */
@RunWith(RobolectricTestRunner::class)
class LikedListTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aUserWhoLikedMyCardIsListed() {
        val me = signIn(serverUser("me"))
        val fan = serverUser("fan")
        synchronized(ApiServer.store) {
            val store = ApiServer.store
            store.cards[5] = ApiStore.Card(5, me.id, "", "my song", store.now())
            store.cardLikes.add(fan.id to 5)
            store.userLikes.add(fan.id to me.id)
        }
        val page = Robolectric.buildActivity(LikedListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map(list::getChildAt).filterIsInstance<LinearLayout>()
                .filter { it.childCount == 2 && it.getChildAt(0) is TextView && it.getChildAt(1) is TextView }
        }
        waitUntil("the fan in the list") { rows().isNotEmpty() }
        val row = rows().single()
        assertEquals("fan", (row.getChildAt(0) as TextView).text.toString())
        assertEquals("1", (row.getChildAt(1) as TextView).text.toString())
    }
}
