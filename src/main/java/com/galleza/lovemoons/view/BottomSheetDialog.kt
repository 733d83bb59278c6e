/*
 * A dialog fragment for a bottom sheet of actions. onCreateView creates one frame and hands it
 * first to setContentView, then to setContent, for the subclass to fill. onStart then pins the
 * window to the bottom at full width and content height. show() adds it to the given activity,
 * tagged with the subclass's class name.
 */
package com.galleza.lovemoons.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A sheet of actions shown at the bottom of [activity]: the subclass fills the sheet's frame in
 * setContentView / setContent, and show() puts it up over the activity.
 */
abstract class BottomSheetDialog(private val activity: FragmentActivity) : DialogFragment() {

    fun getActivityContext(): FragmentActivity = activity

    val hostContext: FragmentActivity get() = activity

    open fun setContentView(layout: FrameLayout) {
    }

    open fun setContent(layout: FrameLayout) {
    }

    open fun findViewById(i: Int): View? = view?.findViewById(i)

    open fun clearViews() {
    }

    fun show() {
        show(activity.supportFragmentManager, javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(inflater.context)
        // Both hooks get the same frame in this order, so setContent can rely on what
        // setContentView added.
        setContentView(layout)
        setContent(layout)
        return layout
    }

    override fun onStart() {
        super.onStart()
        // The window is set here because by onStart the dialog has been created.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
