/*
 * Stores a route URL taken from an API response. Non-blank String data is used as is; otherwise
 * decodeBlock builds an interned default. decodeBlock splits each int into two chars, passes four
 * chars at a time to BlockCipher.process with a copy of blockTable, and keeps the first len chars.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import o.ApiResponse
import o.BlockCipher
import o.RouteStore

internal object UrlSink : (ApiResponse<*>) -> Unit {
    override fun invoke(response: ApiResponse<*>) {
        // Falls back to an encoded default when the response has no usable value
        val url = (response.data as? String)?.takeIf { it.isNotBlank() }
            ?: decodeBlock(intArrayOf(), TextUtils.lastIndexOf("", '0') + 9).intern()
        RouteStore.setUrl(url)
    }
}

private val blockTable = IntArray(0)

// Decodes an encoded string constant, four chars per pair of ints
private fun decodeBlock(
    data: IntArray,
    len: Int
): String {
    val buffer = CharArray(4)
    val output = CharArray(data.size shl 1)
    // Each call works on its own copy, leaving blockTable as it is.
    val table = blockTable.clone()
    var offset = 0
    var blockIndex = 0

    while (offset < data.size) {
        buffer[0] = (data[offset] shr 16).toChar()
        buffer[1] = data[offset].toChar()
        buffer[2] = (data[offset + 1] shr 16).toChar()
        buffer[3] = data[offset + 1].toChar()
        BlockCipher.process(buffer, table, false)
        // blockIndex rises by 2, so outIndex goes 0, 4, 8: four chars per pair of ints.
        val outIndex = blockIndex shl 1
        output[outIndex] = buffer[0]
        output[outIndex + 1] = buffer[1]
        output[outIndex + 2] = buffer[2]
        output[outIndex + 3] = buffer[3]
        blockIndex += 2
        offset += 2
    }

    return String(output, 0, len)
}
