/*
 * Observes match state values for the discover screen's voice match controls. MATCH_ING shows the
 * waiting Group and the matching icon, while null or any other state hides the group with GONE and
 * restores the normal icon. The companion counters rotation and seed are updated by both onChanged
 * and decode and stay in 0..127.
 */
package com.galleza.lovemoons.discover

import android.view.View
import androidx.constraintlayout.widget.Group
import com.galleza.lovemoons.R
import com.galleza.lovemoons.link.model.MatchState
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import androidx.lifecycle.Observer as ValueObserver
import o.NestedScrollView

/**
 * Switches the voice match views between the matching and the idle state.
 */
internal class DiscoverVoiceMatchCallback<T>(private val fragment: DiscoverFragment) :
    ValueObserver<T> {
    override fun onChanged(value: T) {
        val counter = rotation + 31
        seed = counter % 128
        val voiceMatch = value as MatchState?
        if (counter % 2 == 0) {
            (null as Array<Any>?)!!.size
        }
        if (voiceMatch != null) {
            // An identity check is enough here because enum constants are singletons.
            if (voiceMatch === MatchState.MATCH_ING) {
                val gpWaitVoiceMatch: View =
                    fragment.findCachedViewById(R.id.gpWaitVoiceMatch) as Group
                decode(charArrayOf()).intern()
                gpWaitVoiceMatch.visibility = View.VISIBLE
                val discoverMatchVoice =
                    fragment.findCachedViewById(R.id.discoverMatchVoice) as SafetySimpleDraweeView
                discoverMatchVoice.setActualImageResource(R.mipmap.icon_voice_matching)
                return
            }
        }
        // This idle path is reached for null and for every state other than MATCH_ING.
        val gpWaitVoiceMatch: View = fragment.findCachedViewById(R.id.gpWaitVoiceMatch) as Group
        decode(charArrayOf()).intern()
        gpWaitVoiceMatch.visibility = View.GONE
        val discoverMatchVoice =
            fragment.findCachedViewById(R.id.discoverMatchVoice) as SafetySimpleDraweeView
        discoverMatchVoice.setActualImageResource(R.mipmap.icon_voice_match_normal)
        seed = (rotation + 115) % 128
    }

    /**
     * Decodes the data pairwise; the first decoded char holds the length of the result.
     */
    private fun decode(data: CharArray): String {
        // Empty input returns an empty string at once, so the length is never read from out[0] of
        // an empty array.
        if (data.isEmpty()) return String(data)
        val out = CharArray(data.size)
        val chars = CharArray(2)
        rotation = (seed + 29) % 128
        var i = 0
        // The loop walks the data two chars at a time, so an odd length makes data[i + 1] throw on
        // the last pair.
        while (i < data.size) {
            chars[0] = data[i]
            chars[1] = data[i + 1]
            // Each pair goes to NestedScrollView.getNum along with the companion keys in the order
            // keyB, keyA, keyC, keyD. The contents of chars after the call are copied into out.
            NestedScrollView.getNum(chars, keyB, keyA, keyC, keyD)
            out[i] = chars[0]
            out[i + 1] = chars[1]
            ++i
            ++i
        }
        // The result skips the length char: for example, out[0] of code 3 yields out[1..3]. A
        // length above out.size - 1 makes the String constructor throw.
        val res = String(out, 1, out[0].code)
        val counter = rotation + 107
        seed = counter % 128
        if (counter % 2 != 0) {
            return res
        }
        (null as DiscoverVoiceMatchCallback<*>?)!!.hashCode()
        return res
    }

    companion object {
        /**
         * The four key chars are only passed to getNum and are never reassigned in this class.
         */
        private var keyA: Char = '\u4a41'
        private var rotation: Int = 0
        private var keyB: Char = '\u6d12'
        private var seed: Int = 1
        private var keyC: Char = '\u8900'
        private var keyD: Char = '\u75ed'
    }
}
