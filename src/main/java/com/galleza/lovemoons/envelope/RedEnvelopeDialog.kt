/*
 * A bottom dialog that plays an SVGA animation and closes when tapped. initView inflates the
 * layout, starts parsing with a shared SVGAParser and wires two click listeners. The parse
 * callback finds the SVGAImageView and starts playback. Both listeners drop taps that isFastClick
 * flags and otherwise dismiss on the main dispatcher. The back-press and outside-touch hooks both
 * return false to the base dialog.
 */
package com.galleza.lovemoons.envelope

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomBaseDialog
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import util.bindToView
import util.isFastClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RedEnvelopeDialog(activity: FragmentActivity, val url: String) : BottomBaseDialog(activity) {

    /**
     * One parser per dialog, built from the activity and used only by loadSvga.
     */
    private val parser = SVGAParser(activity)

    /**
     * Inflation comes first because loadSvga's callback and initListener both look up views by id
     * in the inflated layout.
     */
    override fun initView(stub: FrameLayout) {
        View.inflate(context, R.layout.dialog_red_envelope_layout, stub)
        loadSvga()
        initListener()
    }

    private fun loadSvga() {
        parser.parse("", SvgLoadCallback(this))
    }

    private fun initListener() {
        contentView.findViewById<ImageView>(R.id.envelopeClose).setOnClickListener(CloseClickListener(this))
        contentView.findViewById<FrameLayout>(R.id.envelopeFl).setOnClickListener(ContainerClickListener(this))
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun dismissOnTouchOutside(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the dialog so that, once parsing finishes, it can reach the dialog's contentView.
     */
    private class SvgLoadCallback(private val dialog: RedEnvelopeDialog) : SVGAParser.ParseCompletion {

        override fun onComplete(videoItem: SVGAVideoEntity) {
            val tag = decodeText(charArrayOf())
            Log.d(tag, decodeText(charArrayOf()))
            val envelopeSVGA = dialog.contentView.findViewById<SVGAImageView>(R.id.envelopeSVGA)
            // findViewById returns null when the id is absent, and then nothing is played.
            if (envelopeSVGA != null) {
                val s = decodeText(charArrayOf())
                val frames = videoItem.frames
                Log.d(decodeText(charArrayOf()), s + frames)
                // The video item must be set before startAnimation so there are frames to play.
                envelopeSVGA.setVideoItem(videoItem)
                envelopeSVGA.startAnimation()
            }
        }

        override fun onError() {
        }

        companion object {

            private const val TEXT_KEY = -5669804065763111597L

            // The first char is the seed; every following char is XOR-ed with its index times the seed and with the key
            private fun decodeText(encoded: CharArray): String {
                val seed = encoded[0].code
                val decoded = CharArray(encoded.size - 1)
                var index = 1
                while (index < encoded.size) {
                    // The XOR runs on a Long, and toInt().toChar() keeps only the low 16 bits as
                    // the output char.
                    decoded[index - 1] = ((encoded[index].code xor index * seed).toLong() xor TEXT_KEY).toInt().toChar()
                    index++
                }
                return String(decoded)
            }
        }
    }

    private class ContainerClickListener(private val dialog: RedEnvelopeDialog) : View.OnClickListener {

        override fun onClick(view: View) {
            // A tap flagged by isFastClick returns before any dismissal is launched.
            if (view.isFastClick()) {
                return
            }
            // The dismiss call is launched on Dispatchers.Main, and the returned Job is passed to
            // bindToView with the tapped view.
            GlobalScope.launch(Dispatchers.Main) { dialog.dismiss() }.bindToView(view)
        }
    }

    private class CloseClickListener(private val dialog: RedEnvelopeDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            if (v.isFastClick()) {
                return
            }
            GlobalScope.launch(Dispatchers.Main) { dialog.dismiss() }.bindToView(v)
        }
    }
}
