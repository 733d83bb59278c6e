/*
 * Shows a bottom sheet with two tabs, capture and photo, and reports which one the user picked.
 * Each tab's click is dropped if ClickGuard flags it as a repeat. Otherwise it starts a coroutine
 * on the main thread that calls the caller's action with 1 for capture or 2 for photo, then
 * dismisses the sheet.
 */
package com.galleza.lovemoons

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.view.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.bindToView

@SuppressLint("ViewConstructor")
class AlumDialog(activity: FragmentActivity, val action: (pos: Int) -> Unit) :
    BottomSheetDialog(activity) {
    private lateinit var captureTab: FrameLayout
    private lateinit var photoTab: FrameLayout

    companion object

    @SuppressLint("InflateParams")
    override fun setContent(layout: FrameLayout) {
        View.inflate(hostContext, R.layout.layout_message_alum_action, layout)

        // The lateinit tab fields are only assigned here, so reading them before setContent runs
        // throws.
        captureTab = layout.findViewById(R.id.action_item_capture_tab)

        captureTab.setOnClickListener {
            // Ignore repeated clicks on the same view
            if (ClickGuard.isRepeatedClick(it)) {
                return@setOnClickListener
            }
            GlobalScope.launch (Dispatchers.Main) {
                // The action runs before dismiss, so the callback runs while the sheet is still
                // showing.
                action(1)
                dismiss()
            }.bindToView(it)
        }

        photoTab = layout.findViewById(R.id.action_item_photo_tab)
        photoTab.setOnClickListener {
            if (ClickGuard.isRepeatedClick(it)) {
                return@setOnClickListener
            }
            GlobalScope.launch (Dispatchers.Main) {
                // The value 2 tells the caller the photo tab was picked, as 1 does for capture.
                action(2)
                dismiss()
            }.bindToView(it)
        }
    }

}
