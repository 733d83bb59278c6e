/*
 * Shows the response's message as a toast; when that message is null or blank, it shows a fallback
 * text built by decode instead.
 */
package com.galleza.lovemoons.view

import android.os.Process
import android.util.TypedValue
import android.widget.ExpandableListView

import o.ApiResponse
import o.ToastUtils

internal object RemoveMemberFailCallback : (ApiResponse<*>) -> Unit {

    override fun invoke(message: ApiResponse<*>) {
        // Falls back to an encoded default when the response carries no usable value
        val url = message.message.takeIf { !it.isNullOrBlank() } ?: RemoveMemberFailCallback.decode(5 - Process.getGidForName(""),
                3 - ExpandableListView.getPackedPositionChild(0L),
                (12763 - TypedValue.complexToFloat(0).let { if (it > 0f) 1 else if (it == 0f) 0 else -1 }).toChar()
        )
        ToastUtils.show(url)
    }

    private var keys = charArrayOf()

    private var seed: Long = -9104627486996847310

    /**
     * Character i is keys[offset + i] xored with i times seed and with mask, then cut to a Char by
     * toInt().toChar().
     */
    private fun decode(offset: Int, len: Int, mask: Char): String {
        return buildString {
            repeat(len) { index ->
                append((keys[offset + index].code.toLong() xor (index * seed) xor mask.code.toLong()).toInt().toChar())
            }
        }
    }
}
