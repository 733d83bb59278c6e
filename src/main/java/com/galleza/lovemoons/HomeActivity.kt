/*
 * The home screen: a ViewPager filled by HomePagerAdapter, switched by the HomeTabLayout below it.
 * Once the window is up, it queues the home pop-ups.
 */
package com.galleza.lovemoons

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.view.HomeTabLayout
import common.HomePagerAdapter

/**
 * The home screen: the pages of HomePagerAdapter, switched by the tab bar below them.
 */
class HomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val pager = findViewById<ViewPager>(R.id.home_pager)
        val tabs = findViewById<HomeTabLayout>(R.id.home_tabs)
        pager.adapter = HomePagerAdapter(supportFragmentManager)
        // The checked tab's position among the tab bar's children is used as the page index, so
        // the order of the tabs must match the order of the pages; the third tab opens page 2.
        tabs.onCheckChangeLis = { id -> pager.currentItem = tabs.indexOfChild(tabs.findViewById(id)) }
        // Starts on the first tab, which also moves the pager to page 0.
        tabs.selectTab(tabs.getChildAt(0).id)
        // Posted to the decor view, so the pop-ups are queued only after this creation pass has
        // finished.
        window.decorView.post { HomePopups.enqueue() }
    }
}
