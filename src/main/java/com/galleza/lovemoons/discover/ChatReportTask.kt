package com.galleza.lovemoons.discover

import com.galleza.lovemoons.discovery.DiscoveryBehaviorWrapper
import common.DiscoverBehaviorReporter
import com.quavatro.ingkee.mechanism.track.Trackers as EventHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatReportTask(private val scope: CoroutineScope,
                             private val outer: ChatRecordAction,
                             private val code: Int) {
    internal fun run() {
        try {
            EventHelper.sendTrackData(DiscoverItemChatClickTrack("${outer.user.id}", 0))
            if (code == 0) DiscoverBehaviorReporter.report(
                    DiscoveryBehaviorWrapper.CHAT,
                    decode(charArrayOf()).intern(),
                    "${outer.outer.itemUid}",
                    outer.outer.adapterPosition,
                    outer.outer.sourcePage,
                    outer.outer.sourceTab)
        } catch (e: Exception) { }
        scope.launch(Dispatchers.Main) {
            // back on the main thread; nothing is left to do with the result
        }
    }

    companion object {
        private const val KEY = -941795394895559057L

        // Each char after the first is XORed with its index times the first char and with KEY.
        private fun decode(chars: CharArray): String {
            if (chars.isEmpty()) return String(chars) // the table is empty: a string made from the arguments
            val seed = chars[0]
            val out = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                out[i - 1] = ((chars[i].code xor i * seed.code).toLong() xor KEY).toInt().toChar()
            }
            return String(out)
        }
    }
}
