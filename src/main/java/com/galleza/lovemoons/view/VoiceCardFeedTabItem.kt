/*
 * A tab view that inflates its layout into itself and restyles it whenever its drawable state
 * changes. When selected, it shows the background image and black text. Otherwise it hides the
 * image and uses the soul_match_fort_color_999 color for the text.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.galleza.lovemoons.R

class VoiceCardFeedTabItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.item_voice_card_feed_tab, this)
        // Width wraps the content and height fills the parent, set as LinearLayout parameters.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (isSelected) {
            findViewById<ImageView>(R.id.voiceCardFeedTabBackground).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so the tab's size
            // does not change when selection toggles.
            findViewById<ImageView>(R.id.voiceCardFeedTabBackground).visibility = View.INVISIBLE
        }
        findViewById<TextView>(R.id.voiceCardFeedTabText).setTextColor(if (isSelected) {
            android.graphics.Color.BLACK
        } else {
            resources.getColor(R.color.soul_match_fort_color_999)
        })
    }

    fun setText(text: String?) {
        findViewById<TextView>(R.id.voiceCardFeedTabText).text = text
    }

    fun setBackgroundRes(resId: Int) {
        // A resource id of 0 is ignored, so the current image stays in place.
        if (resId != 0) {
            findViewById<ImageView>(R.id.voiceCardFeedTabBackground).setImageResource(resId)
        }
    }
}
