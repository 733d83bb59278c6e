package com.galleza.lovemoons

import androidx.fragment.app.FragmentActivity
import common.ApiService
import common.GroupChatSendRequest
import common.RequestLauncher
import common.RequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal object NumBlock: Function2<FragmentActivity, CoroutineScope, Deferred<RequestResult?>> {
    // Rolling counters; an odd step aborts the call.
    private var qualCounter: Int = 0
    private var numCounter: Int = 1

    init {
        numCounter = (qualCounter + 101) % 128
    }

    override fun invoke(activity: FragmentActivity, lifecycleScope: CoroutineScope): Deferred<RequestResult?> {
        val step1 = NumBlockStep1(null)
        val step2 = NumBlockStep2(activity)
        val first = RequestLauncher.request(RequestLauncher.DEFAULT, ApiService::class.java, step1, step2, null, null, null, NumBlockLambda, lifecycleScope, null, GroupChatSendRequest::class.java, null, false, 3384, null)
        val step = numCounter + 13
        qualCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return first
    }
}
