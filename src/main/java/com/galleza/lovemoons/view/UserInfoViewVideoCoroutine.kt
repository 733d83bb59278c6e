/*
 * A two-argument suspend lambda whose body checks that it is in state 0, rethrows any failure it
 * was resumed with, and returns Unit. invoke builds a fresh copy through create and runs that copy
 * at once. decodeApi builds the message for the state error from a char array. Every method also
 * steps the companion counters, each reduced modulo 128.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galleza.lovemoons.view

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import o.NestedScrollView

internal class UserInfoViewVideoCoroutine internal constructor(

    continuation: Continuation<Any?>?,
    private val outer: UserInfoViewFreeVideoCoroutine?,
    private val resultInlined: Any?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Counter step, for example: with qualifications at 0, 0 + 13 gives 13, and 13 % 128
        // stores 13 in apiNewUserPackage.
        val userInfoViewVideoCoroutine = qualifications + 13
        apiNewUserPackage = userInfoViewVideoCoroutine % 128
        val p1invoke = userInfoViewVideoCoroutine % 2
        // The copy takes p2 as its completion and gets a successful Unit result. Whatever its body
        // returns is what invoke returns.
        val objInvokeSuspend = (create(p1, p2 as Continuation<Unit>) as UserInfoViewVideoCoroutine).invokeSuspend(Result.success(Unit))
        val userInfoViewVideoCoroutine2 = apiNewUserPackage + 63
        qualifications = userInfoViewVideoCoroutine2 % 128
        val objInvokeSuspend2 = userInfoViewVideoCoroutine2 % 2
        return objInvokeSuspend
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        var userInfoViewVideoCoroutine = apiNewUserPackage + 99
        qualifications = userInfoViewVideoCoroutine % 128
        // Only the initial state is valid
        if (label != 0) {
            throw IllegalStateException(decodeApi(charArrayOf()).intern())
        }
        userInfoViewVideoCoroutine = apiNewUserPackage + 55
        qualifications = userInfoViewVideoCoroutine % 128
        // If the result holds a failure, its exception is thrown here. Otherwise the body ends and
        // Unit completes the coroutine.
        p1.getOrThrow()
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
        val userInfoViewVideoCoroutine1 = UserInfoViewVideoCoroutine(p2 as Continuation<Any?>, outer, resultInlined)
        val userInfoViewVideoCoroutine = apiNewUserPackage + 91
        qualifications = userInfoViewVideoCoroutine % 128
        return userInfoViewVideoCoroutine1 as Continuation<Unit>
    }

    /**
     * Chars are read in pairs, so the input size must be even. Each pair is put in a scratch array
     * and passed to NestedScrollView.getNum with the four companion chars. Whatever the scratch
     * array then holds is copied to the same two positions of the output.
     */
    private fun decodeApi(chars: CharArray): String {
        val userInfoViewVideoCoroutine = apiNewUserPackage + 19
        qualifications = userInfoViewVideoCoroutine % 128
        userInfoViewVideoCoroutine % 2
        val arrayOfChar1 = CharArray(chars.size)
        val arrayOfChar = CharArray(2)
        val userInfoViewVideoCoroutine2 = qualifications + 113
        apiNewUserPackage = userInfoViewVideoCoroutine2 % 128
        userInfoViewVideoCoroutine2 % 2
        var i = 0
        while (i < chars.size) {
            arrayOfChar[0] = chars[i]
            val i2 = i + 1
            arrayOfChar[1] = chars[i2]
            NestedScrollView.getNum(
                arrayOfChar,
                apiUrl,
                apiFirst,
                apiLotteryBean,
                apiNum
            )
            arrayOfChar1[i] = arrayOfChar[0]
            arrayOfChar1[i2] = arrayOfChar[1]
            i += 2
        }
        // The first output char's code is the length: a code of 5 yields output chars 1 to 5.
        val arrayOfChar12 = String(arrayOfChar1, 1, arrayOfChar1[0].code)
        val userInfoViewVideoCoroutine3 = qualifications + 15
        apiNewUserPackage = userInfoViewVideoCoroutine3 % 128
        userInfoViewVideoCoroutine3 % 2
        return arrayOfChar12
    }

    companion object {
        private var apiNewUserPackage = 1
        private var qualifications = 0
        private var apiUrl: Char = '\ubfbf'
        private var apiLotteryBean: Char = '\uf54a'
        private var apiFirst: Char = '\uf171'
        private var apiNum: Char = '\ueec2'
    }
}
