/*
 * A pull-to-refresh header for the SmartRefreshLayout library that inflates its own layout and
 * plays the frame animation of an image in it while a refresh runs. The refresh layout drives it
 * through the RefreshHeader callbacks. Only onStateChanged does work: it starts the animation when
 * a pull begins from idle and stops it when the finished state returns to idle. The other
 * callbacks are empty; the header moves with the content and ignores horizontal drags.
 */
package com.galleza.lovemoons.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.galleza.lovemoons.R
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshHeader

@SuppressLint("RestrictedApi")
class SoulMatchRefreshHeader : FrameLayout, RefreshHeader {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The two shorter constructors delegate here, so every construction path inflates the header
     * layout into this view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.header_soulmatch_refresh, this)
    }


    override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?) {

        // The drawable is looked up again on every state change. The !! throws if the layout lacks
        // this id. Any drawable that is not an AnimationDrawable becomes null, so the start and
        // stop calls below are skipped.
        val drawable = findViewById<ImageView>(R.id.soulmatch_refresh_header_img)!!.drawable.run {
            if (this is AnimationDrawable) this else null
        }

        // Only these two exact transitions act. For example, None to PullDownToRefresh starts the
        // animation, while PullDownToRefresh to ReleaseToRefresh leaves it running.
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {
            drawable?.start()
        } else if (oldState == RefreshState.RefreshFinish && newState == RefreshState.None) {
            drawable?.stop()
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }


    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The result is the delay in milliseconds before the header retracts, so 0 asks for no
        // extra wait.
        return 0
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header slide down with the content instead of staying fixed or
        // stretching.
        return SpinnerStyle.Translate
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onPulling(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun onReleasing(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout?, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }
}
