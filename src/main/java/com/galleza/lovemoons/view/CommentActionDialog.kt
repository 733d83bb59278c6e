/*
 * Shows a bottom dialog with one delete entry; a click that ViewGuard.isBusy does not reject
 * launches a main-thread coroutine that passes 2 to the caller's onAction callback and then
 * dismisses the dialog.
 */
package com.galleza.lovemoons.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.galleza.lovemoons.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.JobBinder as JobTracker
import util.ClickGuard as ViewGuard

class CommentActionDialog(
    activity: FragmentActivity,
    val onAction: (Int) -> Unit
) : BottomBaseDialog(activity) {

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var deleteView: TextView

    override fun initView(layout: FrameLayout) {
        View.inflate(requireContext(), R.layout.layout_comment_action, layout)
        deleteView = layout.findViewById(R.id.action_item_delete)
        deleteView.setOnClickListener(ActionClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class ActionClickListener(private val dialog: CommentActionDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ViewGuard.isBusy(view)) return
            // onAction runs before dismiss, so the callback executes while the dialog is still
            // showing.
            val job = GlobalScope.launch(Dispatchers.Main) {
                dialog.onAction(2)
                dialog.dismiss()
            }
            // Ties the launched job to the clicked view
            JobTracker.bind(job, view)
        }
    }

    companion object
}
