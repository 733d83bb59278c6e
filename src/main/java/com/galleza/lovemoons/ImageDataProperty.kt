/*
 * Exposes ImageItemHolder.imageData as a mutable property reference bound to one holder, with its
 * name and signature strings produced by decode.
 */
package com.galleza.lovemoons

import kotlin.jvm.internal.MutablePropertyReference0Impl

private const val KEY = 2879685834243454194L

// 解码属性名与签名：首字符为种子，其余字符依次异或
private fun decode(chars: CharArray): String {
    val seed = chars[0]
    val out = CharArray(chars.size - 1)
    for (i in 1 until chars.size) {
        // Each later character is XORed with its index times the seed's code, then with KEY as a
        // long, and truncated back to a char.
        out[i - 1] = ((chars[i].code xor (i * seed.code)).toLong() xor KEY).toInt().toChar()
    }
    return String(out)
}

internal class ImageDataProperty(bean: TimelinePostActivity.ImageItemHolder) : MutablePropertyReference0Impl(
    bean, TimelinePostActivity.ImageItemHolder::class.java, decode(charArrayOf()).intern(), decode(charArrayOf()).intern(), 0
) {
    override fun get(): Any? = (receiver as TimelinePostActivity.ImageItemHolder).imageData

    /**
     * Writes through the cast receiver; a value that is not ImageData throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as TimelinePostActivity.ImageItemHolder).imageData = value as ImageData
    }
}
