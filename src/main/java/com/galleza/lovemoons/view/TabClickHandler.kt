/*
 * Click callback that hands the clicked tab to its layout's checkTab.
 */
package com.galleza.lovemoons.view

internal class TabClickHandler(private val layout: HomeTabLayout) : (HomeTabView) -> Unit {

    override fun invoke(v: HomeTabView) {
        layout.checkTab(v)
    }

}
