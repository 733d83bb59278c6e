/*
 * Supplies shared request parameters as a function object: calling it returns the map from
 * CommonParamsProvider's shared instance. invoke delegates to createParams, which fetches that map
 * and hands it back. The four key chars are set once in init and are read only by the private
 * decode, which turns encoded char arrays into strings through CharCipher.
 */
package com.galleza.lovemoons.networkretrofit

import o.CharCipher
import core.CommonParamsProvider

object NetworkRetrofitComponentParams: () -> Map<String, Any?> {
    private var keyA: Char = '\u0000'
    private var keyB: Char = '\u0000'
    private var keyC: Char = '\u0000'
    private var keyD: Char = '\u0000'
    private var counterA = 0
    private var counterB = 1

    init {
        // The keys are filled here because decode needs all four set before it can run.
        initKeys()
        counterA = (counterB + 41) % 128
        if (counterA % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(): Map<String, Any?> {
        counterB = (counterA + 59) % 128
        val dummyVal2 = counterB % 2
        val params = createParams()
        counterB = (counterA + 33) % 128
        val dummyVal3 = counterB % 2
        return params
    }

    fun createParams(): Map<String, Any?> {
        counterA = (counterB + 35) % 128
        // also returns its receiver, so callers get the very object getParams returned rather than
        // a new map.
        return (CommonParamsProvider.getInstance().getParams()).also{
            if (counterA % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            counterA = (counterB + 59) % 128
            if (counterA % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    // Decodes an encoded string constant two chars at a time; the first decoded char holds the length.
    private fun decode(mid: CharArray): String {
        counterA = (counterB + 39) % 128
        val dummyVal3 = counterA % 2

        val doubleCharArray = CharArray(2)
        val curChars = CharArray(mid.size)
        counterB = (counterA + 5) % 128
        val dummyVal4 = counterB % 2
        var i = 0
        // Input is consumed in pairs, so mid must have an even length, or mid[i + 1] throws on the
        // last char.
        while (i<mid.size){
            doubleCharArray[0] = mid[i]
            doubleCharArray[1] = mid[i + 1]
            CharCipher.charFromKeys(doubleCharArray, keyD, keyA, keyB, keyC)
            curChars[i] = doubleCharArray[0]
            curChars[i + 1] = doubleCharArray[1]
            i += 2
        }

        // For example, a first char with code 5 yields curChars[1] to curChars[5]; a value above
        // curChars.size - 1 makes the String constructor throw.
        val realLen = curChars[0].code

        return String(curChars, 1, realLen)
    }

    private fun initKeys(){
        keyC = '\u2372'
        keyB = '\udf5c'
        keyD = '\ub1a0'
        keyA = '\u5144'
    }
}
