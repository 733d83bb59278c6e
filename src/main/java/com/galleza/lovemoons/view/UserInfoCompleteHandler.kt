/*
 * Handles an exception by always reporting true, updating two counters as it does. decodeKey
 * builds a string from the stored key chars.
 */
package com.galleza.lovemoons.view

object UserInfoCompleteHandler : (Exception) -> Boolean {
    private var stateA = 107
    private var stateB = 0
    override fun invoke(p1: Exception): Boolean {

        stateB = (stateA + 17) % 128

        stateA = (stateB + 105) % 128

        return true
    }

    private val keyLong: Long = -6999113730110250675
    private val keyChars: CharArray = charArrayOf(105.toChar(), 8505.toChar())

    private fun decodeKey(p1: Int, p2: Int, p3: Char): String {
        stateB = (stateA + 97) % 128
        var index = 0
        val result = CharArray(p2)
        while (index < p2) {
            stateB = (stateA + 29) % 128
            // Each output char is keyChars[p1+index] xored with index*keyLong and with p3. The sum
            // p1+p2 must not exceed keyChars' size of 2.
            result[index] = (keyChars[p1+index]
                .toLong()
                .xor(index.toLong() *keyLong)
                .xor(p3.toLong())
                .toChar())
            index++
        }
        stateA = (stateB + 41) % 128
        return String(result)
    }
}
