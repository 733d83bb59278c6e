package com.galleza.lovemoons.discovery

import com.google.gson.annotations.SerializedName
import o.ApiClient
import o.ApiResponse
import o.BehaviorUploadApi

/**
 * The discover list's behavior reports: what the user did with a listed user (CHAT: opened a chat with them) is queued
 * and uploaded (api/user/behavior_upload, ReportAsyncSuspendLambda); what the server did not take goes back to the queue
 * for the next upload (ReportAsyncBehaviorsLambda). StackingStartup records here when the app came to the foreground.
 */
object DiscoveryBehaviorWrapper {

    const val CHAT = 1

    /** One behavior: its [type], the event's name, the listed user, their place in the list and the page and tab listing them. */
    class DiscoverBehavior(
        @SerializedName("type") val type: Int,
        @SerializedName("event") val event: String,
        @SerializedName("item_uid") val itemUid: String,
        @SerializedName("position") val position: Int,
        @SerializedName("source_page") val sourcePage: Int,
        @SerializedName("source_tab") val sourceTab: Int
    )

    private val queue = ArrayList<DiscoverBehavior>()

    /** When the app last came to the foreground (ms), 0 before that. */
    @Volatile
    var foregroundTime = 0L
        private set

    @JvmStatic
    fun recordTimestamp(time: Long) {
        foregroundTime = time
    }

    /** Queues [behaviors]; with [upload] the queue goes to the server. */
    @JvmStatic
    fun enqueueBehaviors(upload: Boolean, vararg behaviors: DiscoverBehavior) {
        val data = synchronized(queue) {
            queue.addAll(behaviors)
            if (!upload) return
            queue.toList().also { queue.clear() }
        }
        @Suppress("UNCHECKED_CAST")
        ApiClient.launchRequest(BehaviorUploadApi::class.java, ReportAsyncSuspendLambda(data),
            reqBack = { ReportAsyncBehaviorsLambda(data)(it as ApiResponse<out Any?>?) }, errorHandler = ReportAsyncErrorLambda)
    }
}
