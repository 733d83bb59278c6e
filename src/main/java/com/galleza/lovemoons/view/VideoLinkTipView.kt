/*
 * A ConstraintLayout that inflates a tip layout and gives its dismiss image and its into-video
 * button each their own click listener. Both listeners drop clicks that ClickGuard reports as
 * repeats. Otherwise they launch a coroutine on the main dispatcher and bind its job to the
 * clicked view through ViewJobs.bind. The into-video path runs intoVideoAction first, and both
 * paths then end in doClearView, which passes the view to the TipController's dismiss.
 * intoVideoAction must be assigned before the button is tapped, or the lateinit read throws.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galleza.lovemoons.R
import util.ClickGuard
import o.StringCipher
import common.TipController
import util.JobBinder as ViewJobs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoLinkTipView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val overlap = TipController(decodeText(charArrayOf()))

    /**
     * uid only reads and writes packageBean, which starts at 0, and nothing else in this class
     * reads packageBean.
     */
    var uid: Int
        get() = packageBean
        set(value) {
            packageBean = value
        }

    private var packageBean = 0

    init {
        inflate(context, R.layout.view_show_video_tip, this)
        findViewById<ImageView>(R.id.iv_dmiss).setOnClickListener(DismissClickListener(this))
        findViewById<Button>(R.id.btn_intoVideo).setOnClickListener(IntoVideoClickListener(this))
    }

    lateinit var intoVideoAction: () -> Unit

    class IntoVideoClickListener(private val owner: VideoLinkTipView) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickGuard.isRepeatClick(view)) return
            val job = GlobalScope.launch(Dispatchers.Main) {
                intoVideoBlock(view)
            }
            ViewJobs.bind(job, view)
        }

        private suspend inline fun intoVideoBlock(view: View) {
            owner.intoVideoAction.invoke()
            owner.doClearView(view)
        }
    }

    class DismissClickListener(private val owner: VideoLinkTipView) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickGuard.isRepeatClick(view)) return
            val job = GlobalScope.launch(Dispatchers.Main) { dismissTipBlock(view) }
            ViewJobs.bind(job, view)
        }

        private suspend inline fun dismissTipBlock(view: View) {
            owner.doClearView(view)
        }
    }

    private suspend fun doClearView(view: View) {
        overlap.dismiss(view)
    }

    companion object {
        private val keyLong = 5874081723462654366L

        // Decodes an obfuscated string constant: the first four chars are the key, the rest is the text.
        private fun decodeText(cs: CharArray): String {
            val url = StringCipher.decode(keyLong, cs)
            for (i in 4 until url.size) {
                // Each char after the key is XORed with key char i % 4 and with (i - 4) * keyLong,
                // where that Long product wraps on overflow, and the result is then cut to its low
                // 16 bits.
                url[i] = (url[i].code.toLong() xor url[i % 4].code.toLong() xor ((i - 4) * keyLong)).toInt().toChar()
            }
            return String(url, 4, url.size - 4).intern()
        }
    }
}
