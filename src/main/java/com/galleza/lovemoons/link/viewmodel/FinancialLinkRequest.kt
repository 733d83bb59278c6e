/*
 * Top-level helpers sharing stateA, stateB and key: requestLinkFinancial passes tId to
 * getFinancialInfo and returns its result unchanged, and decodeString turns packed chars into
 * text.
 */
package com.galleza.lovemoons.link.viewmodel

import o.CharCipher
import app.CallApi as LinkApi

private var stateA: Int = 0
private var key: Long = 960872323883353179L
private var stateB: Int = 1

private suspend fun LinkApi.requestLinkFinancial(tId: Int): Any? {
    val i = stateA + 123
    stateB = i % 128
    i % 2
    val num = getFinancialInfo(tId)
    val i2 = stateA + 31
    stateB = i2 % 128
    if (i2 % 2 == 0) throw ArithmeticException()
    return num
}

// Decodes an obfuscated string literal with the file key
private fun decodeString(cs: CharArray): String {
    val i = stateA + 65
    stateB = i % 128
    i % 2
    val url = CharCipher.unpack(key, cs)
    var i2 = 4
    while (i2 < url.size) {
        val i3 = stateB + 111
        stateA = i3 % 128
        i3 % 2
        // Index 4 uses header char url[0] and a zero key term; index 5 uses url[1] and 1 * key.
        url[i2] = ((url[i2].code xor url[i2 % 4].code).toLong() xor ((i2 - 4) * key)).toInt().toChar()
        i2++
        val i4 = stateA + 65
        stateB = i4 % 128
        i4 % 2
    }
    // The four header chars are left out of the result.
    return String(url, 4, url.size - 4)
}
