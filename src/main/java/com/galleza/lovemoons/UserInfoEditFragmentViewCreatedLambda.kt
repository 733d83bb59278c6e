/*
 * Runs the work for UserInfoEditFragment's view creation as a suspending lambda. create builds a
 * copy and stores the coroutine scope, and invoke runs that copy's invokeSuspend directly. The
 * body requests a property response through ApiClient with request, parse, callback, error and map
 * blocks, then parses the returned JSON text with Gson into a map. It then launches
 * LoadUserInfoLambda on the main dispatcher with that map. A companion helper rebuilds strings by
 * XOR.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galleza.lovemoons

import com.google.gson.internal.LinkedTreeMap
import com.quavatro.ingkee.logger.IKLog
import common.DebugConfig as DebugFlags
import o.DefaultErrorMapper as GroupChatSendRequest
import common.GsonProvider
import o.ApiClient as JsonRequester
import o.ErrorMapper
import common.UserApi as PropertyResponse
import com.galleza.lovemoons.networkretrofit.StringDataBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UserInfoEditFragmentViewCreatedLambda(internal val fragment: UserInfoEditFragment, completion : Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so the instance must come from
     * create.
     */
    private var scope : Any? = null

    public override fun invokeSuspend(result : Result<Any?>): Any? {
        // Rethrows any failure that the coroutine was resumed with.
        result.getOrThrow()
        val scope = this.scope as CoroutineScope
        val requester = JsonRequester
        val responseClass = PropertyResponse::class.java
        val requestBlock = UserInfoEditFragmentPropertyJson1(null)
        val parseBlock = UserInfoEditFragmentPropertyJson2
        val callbackBlock = PropertyJsonMessage(this)
        val mapBlock = UserInfoEditFragmentPropertyJson4
        // A null request result becomes "", and the error and callback blocks receive this lambda.
        val propertyJson = (
            requester.blockingRequestResult(
                responseClass,
                requestBlock,
                parseBlock,
                callbackBlock,
                null,
                null,
                PropertyJsonError(this),
                "",
                GroupChatSendRequest::class.java as Class<ErrorMapper<StringDataBean>>,
                mapBlock,
                false) as String?) ?: ""
        // Gson returns null for "", so an empty response falls through to emptyMap rather than
        // throwing.
        val map = try {
            GsonProvider.gsonInstance().fromJson(propertyJson, LinkedTreeMap::class.java)
        } catch(e : Exception) {
            // Parse errors are logged only in debug builds, and an empty map is used either way.
            if(DebugFlags.isDebug) {
                IKLog.e(e.toString())
            }
            null
        } ?: emptyMap<Any?, Any?>()

        // Launched in the same scope, so it runs as a child of this coroutine on the main thread.
        scope.launch(Dispatchers.Main, block = LoadUserInfoLambda(this, map, null))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = UserInfoEditFragmentViewCreatedLambda(this.fragment, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1 : Any?, p2: Any?): Any? {
        // Each call builds a fresh instance bound to p1 as its scope, then runs it with a
        // successful Unit result.
        return (create(p1, p2 as Continuation<*>) as UserInfoEditFragmentViewCreatedLambda).invokeSuspend(Result.success(Unit))
    }



    companion object {

        private val keyChars : CharArray = charArrayOf()

        private val keyLong : Long = 8854128290455229770L


        /**
         * * 按密钥异或还原字符串
         */
        private  fun decode(offset : Int, length : Int, key : Char) : String {
            val chars = CharArray(length)

            for(index in 0 until length) {
                // Each output char is the table char XOR index*keyLong XOR the key code, truncated
                // to 16 bits. At index 0 only the key is applied. offset+length must stay within
                // keyChars.
                chars[index] = (keyChars[offset+index].code.toLong().xor(index * keyLong).xor(key.code.toLong()).toInt()).toChar()
            }

            return String(chars)
        }
    }
}
