/*
 * Exposes PreUserVerifyFragment.viewModel as a Kotlin mutable property reference bound to a single
 * fragment, with its name and signature strings produced by decodePairs. get reads the fragment's
 * viewModel. set casts the value to UserVerifyModel before storing it, so any other type throws
 * ClassCastException.
 */
package com.galleza.lovemoons.user.verify

import kotlin.jvm.internal.MutablePropertyReference0Impl
import o.NestedScrollView

// Decrypts an obfuscated string constant; the first decoded char holds the length.
private fun decodePairs(data: CharArray): String {
    val result = CharArray(data.size)
    val pair = CharArray(2)
    var i = 0
    // Chars are processed in pairs, so data.size must be even.
    while (i < data.size) {
        pair[0] = data[i]
        pair[1] = data[i + 1]
        NestedScrollView.getNum(pair, '\u4479', '\u2867', '\u0590', '\u532c')
        result[i] = pair[0]
        result[i + 1] = pair[1]
        i += 2
    }
    return String(result, 1, result[0].code)
}

private class VerifyModelProperty(fragment: PreUserVerifyFragment) : MutablePropertyReference0Impl(
      fragment, PreUserVerifyFragment::class.java,
      decodePairs(charArrayOf()).intern(),
      decodePairs(charArrayOf()).intern(),
      0
) {

    override fun get(): Any? {
        return (receiver as PreUserVerifyFragment).viewModel
    }

    override fun set(value: Any?) {
        (receiver as PreUserVerifyFragment).viewModel = value as UserVerifyModel
    }
}
