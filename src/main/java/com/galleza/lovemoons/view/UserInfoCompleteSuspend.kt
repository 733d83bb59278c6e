/*
 * Fetches the user's info status through UserApi. decodeString rebuilds text by xoring each input
 * char with a rolling key from KeyScheduler and three fixed values.
 */
package com.galleza.lovemoons.view

import o.UserApi
import o.KeyScheduler
suspend fun userInfoComplete1(view: UserApi): Any? {
    return view.getInfoStatus()
}
private var stateA: Int = 0
private var key: Long = 0

private var stateB: Int = 1
private val keyInt: Int = -1799957608
private var keyChar: Char = 0.toChar()

private fun decodeString(
    i: Int,
    data: CharArray,
    pos: Char,
    buff: CharArray,
    p1: CharArray
): String {
    // Clones keep the caller's arrays unchanged while the key is altered per index.
    val p = p1.clone()
    val b = buff.clone()
    p[0] = (p[0].toInt().xor(pos.toInt())).toChar()
    b[2] = b[2] + i
    var index = 0
    val result = CharArray(data.size)
    while (index < result.size) {
        stateA = (stateB + 5) % 128
        KeyScheduler.step(p, b, index)
        var cur = data[index].toInt().toLong()
        // p must hold at least four chars. Index 0 reads p[3], index 1 reads p[0].
        cur = cur xor p[(index + 3) % 4].toInt().toLong()
        cur = cur xor key
        cur = cur xor keyInt.toLong()
        cur = cur xor keyChar.toInt().toLong()
        result[index] = cur.toInt().toChar()
        index++
    }
    stateA = (stateB + 41) % 128
    return String(result)
}
