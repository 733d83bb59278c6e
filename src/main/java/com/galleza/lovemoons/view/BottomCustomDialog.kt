/*
 * Base bottom dialog that inflates a fixed layout into the frame given to initView, keeps two of
 * its views, and then lets subclasses fill the container.
 */
package com.galleza.lovemoons.view

import com.galleza.lovemoons.view.BottomBaseDialog as BottomCustomBaseDialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R

abstract class BottomCustomDialog(activity: FragmentActivity) : BottomCustomBaseDialog(activity) {
    lateinit var actionItemContainer: FrameLayout
    lateinit var actionItemLayout: ViewGroup

    override fun initView(layout: FrameLayout) {
        // Passing layout as root attaches the inflated views to it, so the lookups below find
        // them.
        View.inflate(getContext(), R.layout.dialog_bottom_custom, layout)
        actionItemLayout =
            layout.findViewById<View>(R.id.action_item_layout) as ViewGroup

        actionItemContainer =
            layout.findViewById<View>(R.id.action_item_container) as FrameLayout
        // Both lateinit fields are set before this call, so subclasses may use them inside
        // initContent.
        initContent(actionItemContainer)
    }

    abstract fun initContent(layout: FrameLayout)

}
