/*
 * Handles a successful recommend-list response by choosing the users to show, logging the
 * adapter's item count, and handing the list and a has-users flag to the fragment's showList. It
 * then moves the fragment's paging state forward. endMember takes the response's value, and pages
 * grows by one on each call, so the next request asks for the page after this one.
 */
package com.galleza.lovemoons.hall

import android.widget.ExpandableListView
import com.galleza.lovemoons.model.ApiHallRecommendBean
import com.galleza.lovemoons.model.HallRecommendBean
import com.quavatro.ingkee.logger.IKLog
import o.ApiResponse
import common.LogFormatter

internal class HallLoadSuccessCallback(
    private val fragment: HallFragment,
    private val force: Boolean
) : Function1<ApiResponse<ApiHallRecommendBean>, Unit> {

    override operator fun invoke(response: ApiResponse<ApiHallRecommendBean>) {
        run {
            // Decodes an obfuscated string by reading table indices in reverse order.
            fun decodeStr(
                bytes: ByteArray,
                chars: CharArray?,
                ints: IntArray?,
                offset: Int
            ): String {
                val table = decodeTable
                val shift = decodeShift
                if (decodeFromBytes) {
                    val length = bytes.size
                    val result = CharArray(length)
                    var index = 0
                    while (index < length) {
                        result[index] = table[bytes[length - 1 - index] + offset] - shift
                        index++
                    }
                    return String(result)
                }
                if (decodeFromChars) {
                    val length = chars!!.size
                    val result = CharArray(length)
                    var index = 0
                    while (index < length) {
                        result[index] = table[chars[length - 1 - index].code - offset] - shift
                        index++
                    }
                    return String(result)
                }
                val length = ints!!.size
                val result = CharArray(length)
                var index = 0
                while (index < length) {
                    result[index] = table[ints[length - 1 - index] - offset] - shift
                    index++
                }
                return String(result)
            }
            var data = response.data
            // If the response has no data or no user list, the adapter's current items are shown
            // again, so the list is not emptied.
            val users: List<HallRecommendBean> = data?.users ?: fragment.adapter.items()
            IKLog.d(LogFormatter.wrap("${decodeStr(byteArrayOf(), null, null, 127 - ExpandableListView.getPackedPositionGroup(0L)).intern()}${fragment.adapter.getItemCount()}"))
            // hasUsers is true when force is set or when the response carries a non-empty user
            // list. For example, force false with an empty list gives false, while force true
            // gives true even when data is null.
            val hasUsers = force || (response.data != null && response.data!!.users != null && response.data!!.users!!.isNotEmpty())
            fragment.showList(users, force, hasUsers)
            fragment.finished = true
            // The safe call means a response without data sets endMember to null, and the next
            // request then sends null.
            fragment.endMember = response.data?.endMember
            // pages is raised after every success, including one with no users.
            fragment.pages = fragment.pages + 1
        }
    }

    private companion object {
        private val decodeTable = charArrayOf()
        private val decodeShift = 82
        private val decodeFromBytes = true
        private val decodeFromChars = true
    }
}
