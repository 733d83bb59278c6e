/*
 * A dialog fragment that slides up from the bottom of the host and slides down again before it
 * closes. onCreateDialog builds the window, either a transparent, full-width one placed by
 * getGravity or one laid out by setupWindow. onCreateView makes the root frame and passes it to
 * initView. onStart plays the enter animation and reports 0, and onDismiss reports 1. Plain
 * dismiss(), the back key and showDialog's counterpart closeDialog all go through the exit
 * animation before dismissAllowingStateLoss.
 */
package com.galleza.lovemoons.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import o.IndexCallback

/**
 * A dialog that rises from the bottom of [hostActivity]: a subclass fills the content layout in [initView].
 * [indexCallback] hears 0 once the dialog is up and 1 once it has closed.
 */
abstract class BottomBaseDialog @JvmOverloads constructor(
    private val hostActivity: FragmentActivity,
    var indexCallback: IndexCallback? = null
) : DialogFragment() {

    /**
     * Set only in onCreateView, so getRootLayout and contentView throw
     * UninitializedPropertyAccessException if read before the view is created.
     */
    private lateinit var rootLayout: FrameLayout

    abstract fun initView(layout: FrameLayout)

    fun getRootLayout(): FrameLayout = rootLayout

    fun getHostActivity(): FragmentActivity = hostActivity

    /** The layout [initView] filled. */
    val contentView: FrameLayout
        get() = rootLayout

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    /**
     * requireDialog throws IllegalStateException when the fragment has no dialog yet, for example
     * before onCreateDialog or after it is destroyed.
     */
    val window: Window
        get() = requireDialog().window!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 leaves the fragment's default theme, and that is the `theme` that onCreateDialog
        // passes to the Dialog.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(hostActivity, theme).apply {
            if (useCustomWindow()) {
                setupWindow(this)
            } else {
                // The transparent background and zero decor padding let the content reach both
                // screen edges, and wrap-content keeps the window only as tall as the content.
                window?.let {
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    it.decorView.setPadding(0, 0, 0, 0)
                    it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    it.setGravity(getGravity())
                }
            }
            setCanceledOnTouchOutside(dismissOnTouchOutside())
            // Back is handled by BackKeyListener instead of the Dialog's own cancel, so it can run
            // the exit animation.
            setOnKeyListener(BackKeyListener())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootLayout = FrameLayout(inflater.context)
        initView(rootLayout)
        return rootLayout
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every start of the fragment, also when the host returns from the
        // background, so the enter animation, onDialogShow and the 0 report can run again for the
        // same dialog.
        val animation = enterAnimation()
        if (animation != null) {
            rootLayout.startAnimation(animation)
        }
        onDialogShow()
        indexCallback?.onIndexChanged(0)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismiss()
        indexCallback?.onIndexChanged(1)
    }

    /** Shows the dialog on the host activity unless it is already shown or the host is going away. */
    fun showDialog() {
        // isAdded is already true once show() has been called, so a second call while the first is
        // pending or shown adds no second fragment.
        if (isAdded || hostActivity.isFinishing || hostActivity.isDestroyed) {
            return
        }
        show(hostActivity.supportFragmentManager, javaClass.name)
    }

    /** Plays the exit animation, then closes the dialog. */
    fun closeDialog() {
        if (!isAdded) {
            return
        }
        val animation = exitAnimation()
        // With no exit animation, or when no view was ever created, there is nothing to animate,
        // so the dialog closes at once.
        if (animation == null || !::rootLayout.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The state-loss variant does not throw when the close comes after the host has
                // saved its state.
                dismissAllowingStateLoss()
            }
        })
        rootLayout.startAnimation(animation)
    }

    /**
     * Routes a plain dismiss() through the animation. closeDialog calls dismissAllowingStateLoss
     * and not dismiss, so this does not loop.
     */
    override fun dismiss() {
        closeDialog()
    }

    open fun onDialogShow() {}

    open fun onDialogDismiss() {}

    /** Back closes the dialog; return false to keep it open. */
    open fun onBackPressed(): Boolean {
        closeDialog()
        return true
    }

    open fun dismissOnTouchOutside(): Boolean = true

    open fun getGravity(): Int = Gravity.BOTTOM

    /** True when [setupWindow] lays the window out instead of the bottom, full-width default. */
    open fun useCustomWindow(): Boolean = false

    open fun setupWindow(dialog: Dialog) {}

    open fun enterAnimation(): Animation? = slide(1f, 0f)

    open fun exitAnimation(): Animation? = slide(0f, 1f)

    open fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    open fun clearFindViewByIdCache() {}

    /**
     * Offsets are fractions of the view's own height: 1f is one full height below its place and 0f
     * is in place, so enter moves 1f→0f and exit 0f→1f over 250 ms.
     */
    private fun slide(fromY: Float, toY: Float): Animation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY).apply { duration = 250L }

    private inner class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            // Other keys return false and keep their normal handling. Back is consumed on both
            // down and up but acted on only on up, so one press closes the dialog once. The key is
            // consumed whatever onBackPressed returns.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false
            }
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
    }
}
