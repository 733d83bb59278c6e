/*
 * Observes match state values for the discover screen's video match controls and updates views
 * looked up through the fragment's findCachedViewById. A MATCH_ING value with a cached user shows
 * the user's avatar, the matching icon and the waiting group, and hides the SVGA view. Any other
 * value, including null, restores the normal icon, shows the SVGA view and removes the waiting
 * group. The companion counters rotation and seed are shared by every instance and by decodeText,
 * and each write keeps them in 0..127 by taking the remainder of 128.
 */
package com.galleza.lovemoons.discover

import android.content.res.Configuration
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.galleza.lovemoons.R
import com.galleza.lovemoons.link.model.MatchState
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import androidx.lifecycle.Observer as ValueObserver
import util.AvatarHelper
import o.AppDataProvider

/**
 * Switches the video match views between the matching and the idle state.
 */
internal class DiscoverMatchCallback<T>(private val fragment: DiscoverFragment) :
    ValueObserver<T> {
    /**
     * Runs once for each new value delivered to this androidx.lifecycle Observer. The value is
     * cast to MatchState?, so a non-null value of another type throws ClassCastException.
     */
    override fun onChanged(value: T) {
        // The counter is taken from the shared rotation before seed is overwritten; for example,
        // rotation 10 gives counter 135 and seed 7.
        val counter = rotation + 125
        seed = counter % 128
        val voiceMatch = value as MatchState?
        if (counter % 2 == 0) {
            (null as DiscoverMatchCallback<*>?)!!.hashCode()
        }
        // The comparison uses equals, so only the MATCH_ING constant enters the matching branch;
        // null and every other state fall through to the idle branch below.
        if (voiceMatch != null && voiceMatch == MatchState.MATCH_ING) {
            val me: UserModelEntity? = AppDataProvider.instance.cachedUserEntity()
            // Without a cached user, the return at the end of this branch is still reached, so no
            // view changes and the views keep whatever state they already show.
            if (me != null) {
                rotation = (seed + 49) % 128
                val ivVideoMatchingMe =
                    fragment.findCachedViewById(R.id.ivVideoMatchingMe) as SafetySimpleDraweeView
                decodeText(
                    (ViewConfiguration.getTapTimeout() shr 16) + 11,
                    charArrayOf(),
                    (Process.myTid() shr 22) + 17,
                    Configuration.needNewResources(0, 0),
                    104 - (KeyEvent.getMaxKeyCode() shr 16)
                ).intern()
                // Loads the user's own avatar slot from the cached entity's portrait and gender
                // before the match icon is swapped.
                AvatarHelper.loadAvatar(ivVideoMatchingMe, me.portrait, me.gender)
                (fragment.findCachedViewById(R.id.discoverMatchVideo) as SafetySimpleDraweeView)
                    .setActualImageResource(R.mipmap.icon_video_matching)
                val discoverMatchVideoSVGA: ImageView =
                    fragment.findCachedViewById(R.id.discoverMatchVideoSVGA) as SVGAImageView
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                decodeText(
                    16 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                    charArrayOf(),
                    22 - Color.blue(0),
                    KeyEvent.isGamepadButton(0),
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 101
                ).intern()
                // INVISIBLE keeps the SVGA view's layout space, so views constrained to it do not
                // move while matching.
                discoverMatchVideoSVGA.visibility = View.INVISIBLE
                val gpWaitVideoMatch: View =
                    fragment.findCachedViewById(R.id.gpWaitVideoMatch) as Group
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                decodeText(
                    12 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                    charArrayOf(),
                    16 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                    PhoneNumberUtils.isReallyDialable('0'),
                    Color.blue(0) + 105
                ).intern()
                // A ConstraintLayout Group applies its visibility to every view it references, so
                // this one call shows the whole waiting set.
                gpWaitVideoMatch.visibility = View.VISIBLE
                rotation = (seed + 5) % 128
            }
            return
        }
        (fragment.findCachedViewById(R.id.discoverMatchVideo) as SafetySimpleDraweeView)
            .setActualImageResource(R.mipmap.icon_video_match_normal)
        // This idle branch reverses the three view changes of the matching branch but leaves the
        // avatar image as it was last loaded.
        val discoverMatchVideoSVGA: ImageView =
            fragment.findCachedViewById(R.id.discoverMatchVideoSVGA) as SVGAImageView
        decodeText(
            View.MeasureSpec.getMode(0) + 15,
            charArrayOf(),
            22 - Color.argb(0, 0, 0, 0),
            KeyEvent.isGamepadButton(0),
            102 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
        )
            .intern()
        discoverMatchVideoSVGA.visibility = View.VISIBLE
        val gpWaitVideoMatch: View =
            fragment.findCachedViewById(R.id.gpWaitVideoMatch) as Group
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        decodeText(
            12 - TextUtils.lastIndexOf("", '0', 0, 0),
            charArrayOf(),
            17 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
            URLUtil.isFileUrl("file://"),
            106 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
        )
            .intern()
        // GONE, unlike the INVISIBLE used for the SVGA view in the matching branch, gives up the
        // group's layout space.
        gpWaitVideoMatch.visibility = View.GONE
    }

    /**
     * Shifts the characters, rotates them left by [rotate] and optionally reverses them.
     */
    private fun decodeText(
        rotate: Int,
        data: CharArray,
        four: Int,
        positive: Boolean,
        threeI: Int
    ): String {
        if (data.size < four) return "$rotate,$four,$threeI" // the table is empty: a string made from the arguments
        // Each of the first four chars becomes data[i] + threeI - shiftBase; for example, with
        // threeI 104 and shiftBase 4, 'a' (97) becomes char 197.
        var buf = CharArray(four)
        var len1 = 0
        for (index in 0 until four) {
            buf[index] = (data[index].code + threeI).toChar()
            buf[index] = buf[index] - shiftBase
        }
        if (rotate > 0) {
            rotation = (seed + 111) % 128
            val tmp = CharArray(four)
            System.arraycopy(buf, 0, tmp, 0, four)
            // This is a left rotation by rotate: with four 4 and rotate 1, buffer abcd becomes
            // bcda. The head of tmp moves to the tail, and rotate must not exceed four or
            // arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(tmp, 0, buf, four - rotate, rotate)
            System.arraycopy(tmp, rotate, buf, 0, four - rotate)
            rotation = (seed + 73) % 128
        }
        // When positive is set, the chars are written into a fresh array in reverse order, with
        // index i taking buf[four - i - 1].
        if (positive) {
            val counter = seed + 5
            rotation = counter % 128
            val tmp = CharArray(four)
            if (counter % 2 != 0) {
                len1 = 1
            }
            while (len1 < four) {
                rotation = (seed + 41) % 128
                tmp[len1] = buf[four - len1 - 1]
                len1++
            }
            buf = tmp
        }
        return String(buf)
    }

    companion object {
        /**
         * These counters are shared by all instances and by both methods, and every write keeps
         * them in 0..127.
         */
        private var rotation: Int = 0
        private var seed: Int = 1
        /**
         * This value is subtracted from every shifted char in decodeText and is never reassigned
         * here.
         */
        private var shiftBase: Int = 4
    }
}
