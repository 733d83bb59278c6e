/*
 * Lays HomeTabView children in a horizontal row and tracks one selected tab by id; the hierarchy
 * listener routes each added tab's click to checkTab, which swaps check states and reports the new
 * id.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class HomeTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : LinearLayout(context, attributeSet, defaultStyle) {

    private val hierarchyListener = TabHierarchyListener(this)
    /**
     * 0 matches no generated id, so the first selection always switches.
     */
    private var selectedId: Int = 0
    var onCheckChangeLis: ((Int) -> Unit)? = null
    var onClickTabRefresh: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        setOnHierarchyChangeListener(hierarchyListener)
    }


    fun selectTab(sId: Int) {
        findViewById<HomeTabView?>(sId)?.also {
            checkTab(it)
        }
    }

    // Clicking the already selected tab asks for a refresh instead of switching.
    internal fun checkTab(v: HomeTabView) {
        val sId = v.id
        if (selectedId == sId) {
            onClickTabRefresh?.invoke(selectedId)
        } else {
            v.setCheck(true)
            // Found before selectedId changes; null on first selection.
            val oldTab = findViewById<HomeTabView?>(selectedId)
            oldTab?.setCheck(false)

            selectedId = sId

            onCheckChangeLis?.invoke(selectedId)
        }
    }

}
