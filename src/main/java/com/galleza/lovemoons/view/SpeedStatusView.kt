/*
 * A status panel that inflates a layout holding a tips title and a status message. Callers can set
 * the text of each and show or hide each one. Every setter looks up its TextView by id on each
 * call and does nothing if the view is missing.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.galleza.lovemoons.R

class SpeedStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    
    init {
        inflate(context, R.layout.view_speed_status_new, this)
    }

    fun setTipsTitle(title: String) {
        findViewById<TextView>(R.id.tvSpeedTips)?.text = title
    }

    fun setStatusMessage(message: String) {
        findViewById<TextView>(R.id.tvSpeedStatus)?.text = message
    }
    
    fun setTipsTitleVisible(visible: Boolean) {
        // GONE also frees the view's space in the RelativeLayout, so views placed relative to it
        // shift.
        findViewById<TextView>(R.id.tvSpeedTips)?.visibility = if (visible) VISIBLE else GONE
    }

    fun setStatusMessageVisible(visible: Boolean) {
        findViewById<TextView>(R.id.tvSpeedStatus)?.visibility = if (visible) VISIBLE else GONE
    }
}
