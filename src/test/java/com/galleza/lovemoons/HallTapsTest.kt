/*
 * Three tests on the hall tab's RecyclerView. A recommended user's card, taken from row 1 once the
 * adapter holds Ann, starts RoomActivity with Ann's id. A banner whose image is mapped in
 * bannerLinks opens InKeWebActivity on that page, once the banner pager is laid out by hand. With
 * two banners, a pull down on the refresh layout moves the pager exactly one page on.
 */
package com.galleza.lovemoons

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.hall.HallFragment
import com.galleza.lovemoons.hall.RoomActivity
import com.galleza.lovemoons.view.HomeBannerView
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer

/** The hall tab's taps: a recommended user's card enters the user's room; a banner opens its link. */
@RunWith(RobolectricTestRunner::class)
class HallTapsTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun recommendedCardEntersTheUsersRoom() {
        signIn(serverUser())
        val ann = serverUser("Ann")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.hallRecyclerView)
        // The wait reads the adapter's items, not views, so Ann is known to be in the data before
        // row 1 is read.
        waitUntil("Ann's card") { (list.adapter as HallFragment.HallAdapter).items().any { it.getUid() == ann.id } }
        val card = (list.row(1) as HallFragment.RecommendAdapterHolder).itemView
        click(card)
        waitUntil("the room") { shadowOf(home).peekNextStartedActivity() != null }
        val room = shadowOf(home).nextStartedActivity
        assertEquals(RoomActivity::class.java.name, room.component?.className)
        assertEquals(ann.id, room.getIntExtra(RoomActivity.EXTRA_UID, 0))
    }

    @Test
    fun bannerOpensItsLink() {
        val page = ApiServer.HOST + "/event.html"
        ApiServer.store.banners.add(HallFragment.BANNER_TYPE to ApiServer.HOST + "/banner.png")
        // bannerLinks maps the banner's image address to the page the banner should open.
        ApiServer.store.bannerLinks[ApiServer.HOST + "/banner.png"] = page
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.hallRecyclerView)
        waitUntil("the banner") { (list.getChildAt(0) as? HomeBannerView)?.adapter?.count == 1 }
        val banner = list.getChildAt(0) as HomeBannerView
        banner.viewPager.measure(0, 0)
        // The pager is measured and laid out at 1080 by 300 so it has a page view to click.
        banner.viewPager.layout(0, 0, 1080, 300)
        click(banner.viewPager.getChildAt(0))
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(InKeWebActivity::class.java.name, opened.component?.className)
        // Only the start of the URL is compared, so text appended after the page address still
        // passes.
        assertTrue((opened.getSerializableExtra("WEBKIT_PARAMS") as WebKitParam).url.startsWith(page))
    }

    /** Two banners step on one page at a time, also after a pull down reloads the hall. */
    @Test
    fun bannerStepsOnOnePageAfterAPullDown() {
        signIn(serverUser())
        listOf("/a.png", "/b.png").forEach { ApiServer.store.banners.add(HallFragment.BANNER_TYPE to ApiServer.HOST + it) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.hallRecyclerView)
        val pager = { (list.getChildAt(0) as? HomeBannerView)?.viewPager }
        // The wait is on the pager's adapter reporting 600 pages for the two banners.
        waitUntil("the banner") { pager()?.adapter?.count == 600 }
        val first = pager()!!.currentItem
        val pull = home.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // A drag from y 100 to y 500 at x 500 goes straight to SmartRefreshLayout.onTouchEvent as
        // down, move and up events.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f)) {
            pull.onTouchEvent(MotionEvent.obtain(0, 0, action, 500f, y, 0))
        }
        waitUntil("the banner's next page") { pager()?.currentItem != first }
        assertEquals(first + 1, pager()!!.currentItem)
    }
}
