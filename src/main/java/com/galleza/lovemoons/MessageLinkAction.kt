/*
 * A dialog fragment whose nested click listeners report the user's choice to its host through a
 * replaceable callback. Each listener first asks the click guard whether to skip the tap, then
 * launches a main-thread coroutine and binds it to the clicked view. Three listeners dismiss the
 * dialog and pass an action code (1 or 0); the fourth leaves the dialog open and forwards the tap
 * to a stored button.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

internal class MessageLinkAction : DialogFragment() {

    /**
     * Gets 1 from the first and number listeners and 0 from the qualifications listener; the
     * default does nothing.
     */
    var onActionSelected: (Int) -> Unit = {}

    /**
     * Must be assigned before a perform-click coroutine runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lotteryDetailButton: View

    /**
     * The returned lambda reads resources when it is called, so the fragment must be attached at
     * that time.
     */
    fun buildItems(): (TextView) -> Unit = { view ->
        view.setTextColor(resources.getColor(R.color.inke_color_100))
    }

    class FirstClickListener(private val linkAction: MessageLinkAction) : View.OnClickListener {

        override fun onClick(view: View) {
            // repeated taps are dropped
            if (ClickGuard.shouldIgnoreClick(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                // Dismissal is requested before the callback runs, so the host reacts after the
                // dialog is closing.
                linkAction.dismiss()
                linkAction.onActionSelected.invoke(1)
            }
            // the job is tied to the clicked view
            JobBinder.bind(job, view)
        }
    }

    /**
     * The only listener that never dismisses the dialog.
     */
    class PerformClickListener(private val action: MessageLinkAction) : View.OnClickListener {

        override fun onClick(view: View) {
            if (ClickGuard.shouldIgnoreClick(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                // forwards the click to the detail button
                action.lotteryDetailButton.performClick()
            }
            JobBinder.bind(job, view)
        }
    }

    /**
     * Has the same effect as the first listener, reporting code 1.
     */
    class NumClickListener(private val action: MessageLinkAction) : View.OnClickListener {

        override fun onClick(view: View) {
            if (ClickGuard.shouldIgnoreClick(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                action.dismiss()
                action.onActionSelected.invoke(1)
            }
            JobBinder.bind(job, view)
        }
    }

    /**
     * The only listener that reports code 0.
     */
    class QualificationsClickListener(private val content: MessageLinkAction) : View.OnClickListener {

        override fun onClick(view: View) {
            if (ClickGuard.shouldIgnoreClick(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                content.dismiss()
                content.onActionSelected.invoke(0)
            }
            JobBinder.bind(job, view)
        }
    }

}
