/*
 * Shows a centered top dialog whose confirm and cancel buttons run optional callbacks on the main
 * thread and then hide the keyboard. Presses on the window's decor view that land outside the root
 * layout, with a small margin, run the outside callback. Title and description text can be
 * replaced from string resources after construction.
 */
package com.galleza.lovemoons.link.view

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.galleza.lovemoons.R
import com.quavatro.ingkee.common.widget.dialog.CustomCenterTopDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.bindToView
import util.hideTransparentKeyboard
import util.ClickGuard.isFastClick

class LinkAuthorizedTipDialog(
    context: Context,
    themeResId: Int = R.style.guide_topShowDialog,
    private val onLeftClickListener: (() -> Unit)? = null,
    private val onRightClickListener: (() -> Unit)? = null,
    private val outSideListener: (() -> Unit)? = {},
    private val onBackPressedListener : (() -> Unit)? = {}
) : CustomCenterTopDialog(context, themeResId) {
    init {
        // The context must be an Activity, otherwise this cast throws.
        ownerActivity = context as Activity
        setContentView(R.layout.dialog_link_authorized_tip)
        // Confirm runs the left callback and cancel runs the right one; the launched job is handed
        // to bindToView with the clicked view.
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener { view ->
            if (isFastClick(view)) {
                return@setOnClickListener
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                leftClick?.invoke()
                this@LinkAuthorizedTipDialog.hideTransparentKeyboard()
            }
            bindToView(job, view)
        }
        findViewById<TextView>(R.id.btnCancel).setOnClickListener { view ->
            if (isFastClick(view)) {
                return@setOnClickListener
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                rightClick?.invoke()
                this@LinkAuthorizedTipDialog.hideTransparentKeyboard()
            }
            bindToView(job, view)
        }
        (this.window?.decorView)?.setOnTouchListener { _, event ->

            if (event == null) {
                // Returning false leaves the event unconsumed.
                return@setOnTouchListener false
            }

            // A press beyond the content bounds counts as a tap outside the dialog
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The margins are uneven: 10 pixels past the left, top and right edges and 20 past
                // the bottom. For a root width of 300, x from -10 up to just under 310 stays
                // inside, and x of 310 counts as outside.
                if (event.x < -10 || event.y < -10 || event.x >= (findViewById<ConstraintLayout>(R.id.rootView)).width + 10
                    || event.y >= (findViewById<ConstraintLayout>(R.id.rootView)).height + 20) {
                    outSideListener?.invoke()
                    hideTransparentKeyboard()
                    // Returning true consumes an outside press so it goes no further.
                    true
                } else false
            } else false
        }
    }

    fun setTitleText(@StringRes idRes : Int){
        findViewById<TextView>(R.id.tvTitle).text = context.getString(idRes)
    }
    fun setGuideDesc(@StringRes idRes : Int){
        findViewById<TextView>(R.id.tv_home_link_guide_desc).text = context.getString(idRes)
    }
    // Getters expose the constructor callbacks that the button handlers invoke.
    val leftClick: (() -> Unit)?
        get() {
            return onLeftClickListener
        }
    val rightClick: (() -> Unit)?
        get() {
            return onRightClickListener
        }
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, which may already have cancelled the dialog.
        onBackPressedListener?.invoke()

    }
}
