/*
 * Shows subclass content inside a FrameLayout in a dialog fragment tied to a host activity,
 * animating it in when the fragment starts and out before it is removed. Subclasses fill the
 * layout in onContentReady and adjust behavior through open hooks for the status bar,
 * cancelability, gravity, window type and animations. showDialog adds the fragment only if it is
 * not already added or showing and the host is alive. dismiss starts the exit animation, whose end
 * reports index 1 to indexCallback and then removes the fragment; the enter animation's end
 * reports index 0. The dismiss listener runs right after the exit animation starts, not after it
 * ends.
 */
package com.galleza.lovemoons.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R
import util.ClickGuard
import o.IndexCallback
import util.JobBinder
import util.DisplayUtils as ScreenUtils
import common.ShowableDialog
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class CenterBaseDialog @JvmOverloads constructor(
    private val hostActivity: FragmentActivity,
    var indexCallback: IndexCallback? = null
) : DialogFragment(), ShowableDialog {

    /**
     * Assigned in onCreateView; onStart, dismiss and both animations read it, so touching it
     * before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var contentLayout: FrameLayout

    /**
     * Becomes true after the first enter animation ends or is skipped; unless replayEnterAnimation
     * returns true, later onStart calls then skip the animation.
     */
    private var animationFinished = false
    private var dismissLis: () -> Unit = {}
    protected open fun isTransparentBar(): Boolean {
        return false
    }

    protected open fun dismissOnContentClick() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init() comes last because the settings made before it take effect only when it runs.
        ImmersionBar.with(this).apply {
            if (isTransparentBar()) {
                transparentStatusBar()
            } else {
                statusBarColor(R.color.base_background)
            }
            // The same hook also decides in onCreateDialog whether the window type is changed.
            fitsSystemWindows(fitsSystemWindows())
            statusBarDarkFont(true)
            init()
        }

    }
    protected open fun fitsSystemWindows() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so that the theme read by onCreateDialog is already set.
        setStyle(STYLE_NORMAL, R.style.IkBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(hostActivity, theme) {
            /**
             * Back presses and outside touches cancel the dialog, and this override routes them
             * through the fragment's dismiss, so they get the exit animation and listener instead
             * of closing at once.
             */
            override fun cancel() {
                this@CenterBaseDialog.dismiss()
            }
        }.apply {
            setupWindow(this)
            // One hook controls both back-press cancel and touch-outside cancel.
            setCancelable(cancelableByUser())
            setCanceledOnTouchOutside(cancelableByUser())
            setOnKeyListener(DialogKeyListener())
            // Applied only when the subclass allows it and does not fit system windows.
            if (allowWindowTypeChange() && !fitsSystemWindows()) {
                // WindowManager.LayoutParams.LAST_SUB_WINDOW
                window?.attributes?.type = 1999
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_ceter_base, container, false)
        contentLayout = view.findViewById(R.id.content_layout)
        if (dismissOnContentClick()) {
            contentLayout.setOnClickListener(ContentClickListener())
        }
        // Runs before the view is returned, so subclass views exist by the time onViewCreated
        // runs.
        onContentReady(contentLayout)
        return view
    }

    override fun onStart() {
        super.onStart()
        // A finishing host gets no enter animation and no index-0 callback.
        if (hostActivity.isFinishing) return
        if (!hostActivity.isDestroyed) {
            startEnterAnimation()
        }
    }

    abstract fun onContentReady(layout: FrameLayout)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun setDismissListener(listener: () -> Unit) {
        dismissLis = listener
    }

    /**
     * dismiss reads the listener through this open getter, so an override replaces the stored one.
     */
    open fun getDismissListener(): () -> Unit = dismissLis

    @SuppressLint("ObsoleteSdkInt")
    override fun showDialog() {
        // Adding a fragment that is already added throws, so a second call returns here.
        if (isAdded) return
        if (!isDialogShowing) {
            if (hostActivity.isFinishing) return
            // Any exception from show is caught and ignored, leaving the dialog unshown.
            try {
                // isDestroyed exists only from API 17, so older versions skip that check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!hostActivity.isDestroyed) {
                        show(hostActivity.supportFragmentManager, javaClass.name)
                    }
                } else {
                    show(hostActivity.supportFragmentManager, javaClass.name)
                }
            } catch (e: Exception) {
            }

        }
    }

    open fun onBackKeyDown() {
        if (cancelableByUser()) {
            dismiss()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun dismiss() {
        // Returns without doing anything when the dialog window is not showing.
        if (!isDialogShowing) return
        (context ?: throw NullPointerException()).let {
            // Only when the base context is an Activity are its finishing and destroyed states
            // checked; otherwise the exit animation always starts.
            val parentContext: Context? = (it as ContextWrapper).baseContext
            if (parentContext is Activity) {
                // A finishing host gets the listener call but no exit animation and no dismissNow.
                if (parentContext.isFinishing) {
                    getDismissListener().invoke()
                    return@let
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!parentContext.isDestroyed) {
                        startExitAnimation()
                    }
                } else {
                    startExitAnimation()
                }
            } else {
                startExitAnimation()
            }
            getDismissListener().invoke()
        }
    }

    val isDialogShowing: Boolean
        get() = dialog?.isShowing == true

    open fun onAnimationFinished() {
        animationFinished = true
    }

    open fun setupWindow(dialog: Dialog) {
        val window = dialog.window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = (window.attributes).apply {
            gravity = windowGravity()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Uses the smaller of the two screen values, e.g. 1080 and 2340 give 1080 in either
            // orientation, so the width stays the same when rotated.
            width = Math.min(ScreenUtils.getScreenWidth(window.context), ScreenUtils.getScreenHeight(window.context))
        }
        try {
            window.attributes = attributes
        } catch (e: Exception) {
        }
    }

    open fun windowGravity() = 0x11

    protected open fun cancelableByUser() = true

    open fun allowWindowTypeChange() = true

    open fun replayEnterAnimation() = false

    private fun startEnterAnimation() {
        contentLayout.clearAnimation()
        // Null when an enter animation has already finished and replay is off, e.g. on a second
        // onStart after returning from the background.
        val animation = if (!replayEnterAnimation() && animationFinished) null else loadEnterAnimation()?.apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // Waits 100 ms after the animation ends before reporting index 0.
                    contentLayout.postDelayed({
                        // The finally block marks the animation finished even if the callback
                        // throws.
                        try {
                            indexCallback?.onIndexChanged(0)
                        } finally {
                            onAnimationFinished()
                        }
                    }, 100L)
                }
            })
        }
        if (animation == null) {
            try {
                indexCallback?.onIndexChanged(0)
            } finally {
                onAnimationFinished()
            }
        } else {
            contentLayout.startAnimation(animation)
        }
    }

    private fun startExitAnimation() {
        contentLayout.clearAnimation()
        val animation = loadExitAnimation()
        // dismissNow sits in finally, so the fragment is removed even if the index-1 callback
        // throws.
        val exitTo = {
            try {
                indexCallback?.onIndexChanged(1)
            } finally {
                dismissNow()
            }
        }
        if (animation == null) {
            exitTo()
        } else {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    exitTo()
                }
            })
            contentLayout.startAnimation(animation)
        }
    }

    open fun dismissNow() {
        // Allowing state loss avoids an exception when removal happens after the host has saved
        // its state.
        super.dismissAllowingStateLoss()
    }

    /**
     * Returning null skips the animation, and index 0 is then reported at once.
     */
    open fun loadEnterAnimation(): Animation? {
        return AnimationUtils.loadAnimation(hostActivity, R.anim.center_to_current)
    }

    /**
     * Returning null makes exitTo run at once, with no animation.
     */
    open fun loadExitAnimation(): Animation? {
        return AnimationUtils.loadAnimation(hostActivity, R.anim.center_to_current)
    }

    private inner class DialogKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            // Back is consumed on both down and up, but acts only on down, so one press triggers
            // one onBackKeyDown.
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                if (KeyEvent.ACTION_DOWN == event.action) {
                    onBackKeyDown()
                }
                return true
            } else {
                // Menu is consumed; other keys return false and go on to default handling.
                return KeyEvent.KEYCODE_MENU == keyCode
            }
        }
    }

    private inner class ContentClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Taps that ClickGuard reports as too fast are ignored.
            if (ClickGuard.isFastClick(view)) return
            // dismiss runs in a coroutine on the main thread, and the job is passed to JobBinder
            // together with the clicked view.
            val job = GlobalScope.launch(Dispatchers.Main) {
                dismiss()
            }
            JobBinder.bindToView(job, view)
        }
    }
}
