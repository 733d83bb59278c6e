/*
 * Shows a floating view for a link session with the peer's avatar and either a linking label or an
 * elapsed-time readout. refresh reads the current session model, loads the avatar and subscribes a
 * countdown observer to the model's status LiveData, which swaps the two labels as values arrive.
 * The observer is removed before each resubscribe and on detach, and added again on attach.
 * Tapping the view hides the session alert and opens the one-to-one link screen with from and the
 * two audio flags.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.BaseFloatView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.link.LinkOne2OneActivity
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobTracker
import common.LayoutMargins
import common.LinkRefresher
import common.LinkSession
import common.LinkViewUtils
import util.DisplayUtils as ScreenUtils

class LinkLinkingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFloatView(context, attrs, defStyleAttr) {

    /**
     * Holds the LiveData currently observed so the same instance can be unsubscribed later; it is
     * null until refresh finds a model with a status.
     */
    private var linkTimeData: LiveData<Int>? = null
    private val observer = CountdownObserver()
    var from = 0
    var linkMuteOpen = false
    var linkSpeakerOpen = true

    init {
        inflate(context, R.layout.view_link_linking, this)
        setOnClickListener(ClickListener(context))
        bindAnchor(this)
    }

    fun refresh() {
        // Drops the old subscription first, so switching to a new model's status does not leave
        // the observer on the previous LiveData.
        linkTimeData?.removeObserver(observer)
        LinkSession.current.model?.let { model ->
            model.user?.let {
                val avatar = findViewById<SafetySimpleDraweeView>(R.id.linkingAvatar)
                LinkViewUtils.loadAvatar(avatar, it.portrait, it.gender, true)
            }

            // apply returns the status LiveData itself, so linkTimeData becomes that LiveData, or
            // null when the model has no status.
            linkTimeData = model.status?.apply {
                observeForever(observer)
            }
            LinkRefresher.refresh(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        linkTimeData?.observeForever(observer)
        // When the view is attached while the session is idle, the refresher runs even if refresh
        // was never called.
        if (LinkSession.current.isIdle) {
            LinkRefresher.refresh(this)
        }
    }

    override fun onDetachedFromWindow() {
        linkTimeData?.removeObserver(observer)
        super.onDetachedFromWindow()
    }

    override fun setupWindowParams(params: WindowManager.LayoutParams) {
        // With START gravity, x counts from the left edge. For example, screen width 1080, window
        // width 200 and end margin 16 give x = 864.
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // Place the window against the right edge, inset by the view's end margin
        params.x = ScreenUtils.getScreenWidth(context) - params.width -
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.let { LayoutMargins.marginEnd(it) } ?: 0)
        params.windowAnimations = R.style.link_invite_window_anim
    }

    inner class ClickListener(private val context: Context) : OnClickListener {
        override fun onClick(v: View) {
            // Taps that the guard reports as fast are ignored.
            if (ClickGuard.isFastClick(v)) return
            // The launched job is bound to v, and the alert is hidden before the activity starts.
            JobTracker.bind(
                GlobalScope.launch(Dispatchers.Main) {
                    LinkSession.current.hideLinkAlert()
                    LinkOne2OneActivity.Launcher(context, from, linkSpeakerOpen, linkMuteOpen).start()
                }, v
            )
        }
    }

    private inner class CountdownObserver : Observer<Int> {
        override fun onChanged(value: Int) {
            // A negative value switches to the linking label, and the isShown check skips the
            // switch when that label is already showing.
            if (value < 0) {
                if (findViewById<TextView>(R.id.linkingLinking)?.isShown != true) {
                    findViewById<TextView>(R.id.linkingLinking)?.visibility = VISIBLE
                    findViewById<TextView>(R.id.linkingTime)?.visibility = INVISIBLE
                }
            } else {
                // A value of zero or more swaps the labels only if the linking label is showing,
                // but the formatted duration is written on every update.
                findViewById<TextView>(R.id.linkingLinking)?.let { if (it.isShown) {
                    findViewById<TextView>(R.id.linkingLinking)?.visibility = INVISIBLE
                    findViewById<TextView>(R.id.linkingTime)?.visibility = VISIBLE
                } }
                findViewById<TextView>(R.id.linkingTime)?.text = LinkViewUtils.formatDuration(value)
            }
        }
    }
}
