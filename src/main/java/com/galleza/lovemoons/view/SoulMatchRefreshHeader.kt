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
import o.TransitionSet
import o.ViewOverlayApi14.OverlayViewGroup
import o.getVisibilityChangeInfo

@SuppressLint("RestrictedApi")
class SoulMatchRefreshHeader : FrameLayout, getVisibilityChangeInfo {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.header_soulmatch_refresh, this)
    }


    override fun ApiLotteryBean(refreshLayout: TransitionSet?, oldState: RefreshState?, newState: RefreshState?) {

        val drawable = findViewById<ImageView>(R.id.soulmatch_refresh_header_img)!!.drawable.run {
            if (this is AnimationDrawable) this else null
        }

        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {
            drawable?.start()
        } else if (oldState == RefreshState.RefreshFinish && newState == RefreshState.None) {
            drawable?.stop()
        }
    }

    override fun getNum(refreshLayout: TransitionSet, height: Int, maxDragHeight: Int) {

    }


    override fun getNum(kernel: OverlayViewGroup, height: Int, maxDragHeight: Int) {

    }

    override fun getUrl(refreshLayout: TransitionSet, success: Boolean): Int {
        return 0
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getFirst(): Boolean {
        return false
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun getNum(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun getQualifications(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun getQualifications(refreshLayout: TransitionSet?, height: Int, maxDragHeight: Int) {

    }

    override fun getUrl(percentX: Float, offsetX: Int, offsetMax: Int) {

    }
}
