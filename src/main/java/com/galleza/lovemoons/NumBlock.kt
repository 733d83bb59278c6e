/*
 * Builds a Deferred that yields a LuckDialog or null. The caller supplies the activity and a
 * lifecycle scope. LuckDataLoader fetches the fate list through ApiService, and LuckDialogFactory,
 * built on the activity, is the next step. NumBlockLambda handles exceptions. All of these go to
 * RequestLauncher.asyncRequest, whose Deferred is returned.
 */
package com.galleza.lovemoons

import androidx.fragment.app.FragmentActivity
import app.FateApi as ApiService
import app.FateListResult
import o.ApiClient as RequestLauncher
import o.ApiResponse
import o.DefaultErrorMapper as GroupChatSendRequest
import o.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal object NumBlock: Function2<FragmentActivity, CoroutineScope, Deferred<LuckDialog?>> {
    // Rolling counters; an odd step aborts the call.
    private var qualCounter: Int = 0
    private var numCounter: Int = 1

    init {
        numCounter = (qualCounter + 101) % 128
    }

    override fun invoke(activity: FragmentActivity, lifecycleScope: CoroutineScope): Deferred<LuckDialog?> {
        val step1: suspend (ApiService) -> ApiResponse<FateListResult> = { LuckDataLoader()(it) }
        val step2 = LuckDialogFactory(activity)
        @Suppress("UNCHECKED_CAST")
        val first = RequestLauncher.asyncRequest(ApiService::class.java, step1, step2, null, null, null, NumBlockLambda, lifecycleScope, "", GroupChatSendRequest::class.java as Class<ErrorMapper<ApiResponse<FateListResult>>>, null, true)
        // numCounter is set only in init, to (0 + 101) % 128 = 101, so step is always 114, which
        // is even, and the Deferred is returned.
        val step = numCounter + 13
        qualCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return first
    }
}
