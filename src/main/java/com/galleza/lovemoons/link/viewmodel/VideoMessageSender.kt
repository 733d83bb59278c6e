/*
 * sendVideoMessage wraps its four arguments in a VideoMessageRequest, sends it through
 * sendPublicLiveChat and returns that result; decodeString deciphers chars in pairs with the four
 * key chars via PairCipher. Both step the shared stateA and stateB counters.
 */
package com.galleza.lovemoons.link.viewmodel

import app.CallApi as LinkApi
import o.PairCipher
import app.PublicChatParam as VideoMessageRequest

private var keyA: Char = '\u0cd2'
private var keyB: Char = '\uc566'
private var keyC: Char = '\ubd00'
private var stateB: Int = 1
private var keyD: Char = '\u4010'
private var stateA: Int = 0

private suspend fun LinkApi.sendVideoMessage(
    sender: Int,
    receive: Int,
    liveId: String,
    content: String
): Any? {
    // The request goes out before any counter step.
    val qualifications = sendPublicLiveChat(VideoMessageRequest(sender, receive, liveId, content))
    val i = stateA + 17
    stateB = i % 128
    if (i % 2 == 0) {
        (null as Array<Any>?)!!.size
    }
    val i1 = stateB + 125
    stateA = i1 % 128
    i1 % 2
    val i2 = stateA + 49
    stateB = i2 % 128
    if (i2 % 2 == 0) throw ArithmeticException()
    return qualifications
}

// Decodes an obfuscated string literal two chars at a time; the first decoded char is the length
private fun decodeString(cs: CharArray): String {
    val cs1 = CharArray(cs.size)
    val cs2 = CharArray(2)
    var i = 0
    // Two chars are read per pass, so an odd-length cs fails at cs[i2].
    while (i < cs.size) {
        val i1 = stateA + 63
        stateB = i1 % 128
        i1 % 2
        cs2[0] = cs[i]
        val i2 = i + 1
        cs2[1] = cs[i2]
        PairCipher.decipher(cs2, keyC, keyA, keyB, keyD)
        cs1[i] = cs2[0]
        cs1[i2] = cs2[1]
        i += 2
        val i3 = stateB + 73
        stateA = i3 % 128
        i3 % 2
    }
    val c = cs1[0]
    // The first char is the length: a code of 5 yields cs1[1] through cs1[5].
    return String(cs1, 1, c.code)
}
