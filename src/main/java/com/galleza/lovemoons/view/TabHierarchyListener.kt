/*
 * Wires each HomeTabView added directly to the layout to checkTab, generating an id if it has
 * none, and clears its click handler on removal.
 */
package com.galleza.lovemoons.view

import android.view.View
import android.view.ViewGroup

internal class TabHierarchyListener(private val layout: HomeTabLayout) :
    ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewRemoved(parent: View, child: View) {
        if (parent === layout) {
            (child as? HomeTabView)?.setOnClickLis(null)
        }
    }

    override fun onChildViewAdded(parent: View, child: View) {
        if (parent === layout) {
            (child as? HomeTabView)?.apply {
                // checkTab compares and looks up tabs by id.
                if (id == View.NO_ID) {
                    id = View.generateViewId()
                }
                setOnClickLis(TabClickHandler(layout))
            }
        }
    }
}
