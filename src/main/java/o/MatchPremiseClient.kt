/*
 * Wraps video-match service calls in BaseApiClient.request, which takes a lambda that issues the
 * MatchService call and a lambda that handles the result. Each public method forwards its result
 * to a caller-supplied callback. checkPremise also logs the check result before wrapping it in an
 * ApiResponse. A private top-level function builds that log text by decoding character pairs
 * through CharGrid lookups, using a shared key and character table.
 */
package o

import common.LogFormatter
import android.graphics.Color
import android.view.MotionEvent
import com.galleza.lovemoons.link.model.CheckMatchPremiseBean
import com.galleza.lovemoons.link.model.DoVideoMatchCallParam
import com.galleza.lovemoons.link.model.MatchPremiseBean
import com.quavatro.ingkee.logger.IKLog

class MatchPremiseClient : BaseApiClient() {

    /**
     * Sends the same matchVideoCall request as requestMatch, but reports the top-level code and
     * message of the response.
     */
    fun requestPremise(uid: Int, callback: (Int, String?) -> Unit) {
        request(MatchService::class.java,
            { matchVideoCall(DoVideoMatchCallParam(uid)) },
            { callback(it.code, it.message) })
    }

    /**
     * The result handler is empty, so the response is discarded and the caller gets no result.
     */
    fun doVideoMatch(uid: Int) {
        request(MatchService::class.java,
            { matchVideo(uid) },
            { })
    }

    fun requestMatch(uid: Int, callback: (Int, String?) -> Unit) {
        request(MatchService::class.java,
            { matchVideoCall(DoVideoMatchCallParam(uid)) },
            {
                // The callback fires only when data is present, so a response without data is
                // silently dropped.
                if (it.data != null) {
                    callback(it.data!!.code, it.data!!.message)
                }
            })
    }

    fun checkPremise(callback: (ApiResponse<MatchPremiseBean>) -> Unit) {
        request(MatchService::class.java,
            { matchVideoCheck() },
            { bean: CheckMatchPremiseBean ->
                IKLog.d(decodeLogText(charArrayOf(), (Color.argb(0, 0, 0, 0) + 89).toByte(),
                    15 - MotionEvent.axisFromString("")) + LogFormatter.format(bean))
                // Maps dm_error, error_msg and data, in that order, onto the ApiResponse
                // constructor.
                callback(ApiResponse(bean.dm_error, bean.error_msg, bean.data))
            })
    }
}

/**
 * LOG_TEXT_TABLE and LOG_TEXT_KEY are shared by every grid lookup in decodeLogText.
 */
private val LOG_TEXT_TABLE = charArrayOf()
private const val LOG_TEXT_KEY = '\u0005'

// Reverses the pairwise grid substitution applied to the encoded log text.
private fun decodeLogText(chars: CharArray, shift: Byte, length: Int): String {
    val result = CharArray(length)
    var end = length
    // With an odd length, the last char is decoded alone by subtracting shift, and end shrinks so
    // the loop sees only full pairs. For example, length 5 sets end to 4, decodes chars[4] alone,
    // then pairs (0,1) and (2,3).
    if (end % 2 != 0) {
        end--
        result[end] = (chars[end].code - shift).toChar()
    }
    if (end > 1) {
        var i = 0
        while (i < end) {
            val first = chars[i]
            val second = chars[i + 1]
            // An identical pair bypasses the grid, and each char is shifted on its own.
            if (first == second) {
                result[i] = (first.code - shift).toChar()
                result[i + 1] = (second.code - shift).toChar()
            } else {
                val firstColumn = CharGrid.columnOf(first, LOG_TEXT_KEY)
                val firstRow = CharGrid.rowOf(first, LOG_TEXT_KEY)
                val secondColumn = CharGrid.columnOf(second, LOG_TEXT_KEY)
                val secondRow = CharGrid.rowOf(second, LOG_TEXT_KEY)
                // When both chars share a row, each column is stepped with CharGrid.step and
                // looked up in that same row.
                if (firstRow == secondRow) {
                    val firstStep = CharGrid.step(firstColumn, LOG_TEXT_KEY)
                    val secondStep = CharGrid.step(secondColumn, LOG_TEXT_KEY)
                    val firstCell = CharGrid.cellAt(firstStep, firstRow, LOG_TEXT_KEY)
                    val secondCell = CharGrid.cellAt(secondStep, secondRow, LOG_TEXT_KEY)
                    result[i] = LOG_TEXT_TABLE[firstCell]
                    result[i + 1] = LOG_TEXT_TABLE[secondCell]
                } else if (firstColumn == secondColumn) {
                    val firstStep = CharGrid.step(firstRow, LOG_TEXT_KEY)
                    val secondStep = CharGrid.step(secondRow, LOG_TEXT_KEY)
                    val firstCell = CharGrid.cellAt(firstColumn, firstStep, LOG_TEXT_KEY)
                    val secondCell = CharGrid.cellAt(secondColumn, secondStep, LOG_TEXT_KEY)
                    result[i] = LOG_TEXT_TABLE[firstCell]
                    result[i + 1] = LOG_TEXT_TABLE[secondCell]
                } else {
                    // Otherwise the rows are swapped: each char keeps its column and takes the
                    // other char's row.
                    val firstCell = CharGrid.cellAt(firstColumn, secondRow, LOG_TEXT_KEY)
                    val secondCell = CharGrid.cellAt(secondColumn, firstRow, LOG_TEXT_KEY)
                    result[i] = LOG_TEXT_TABLE[firstCell]
                    result[i + 1] = LOG_TEXT_TABLE[secondCell]
                }
            }
            i += 2
        }
    }
    return String(result)
}
