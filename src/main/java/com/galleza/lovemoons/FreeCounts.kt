package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import core.ActivityAwardApi
import kotlinx.coroutines.CoroutineScope
import o.ApiClient

/**
 * The user's free messages, voice calls and video calls left (the new-user package's counts, less what the server
 * counted as spent; core/ActivityAwardApi), shown in [view]: what the free-count taps load.
 */
fun showFreeCounts(view: View) {
    ApiClient.launchRequest(ActivityAwardApi::class.java, { it.getAwardInfo() }, success = { response ->
        val counts = response.data?.packageBean
        (view as? TextView)?.text = view.context.getString(R.string.free_counts,
            counts?.freeMsgCount ?: 0, counts?.freeAudioCount ?: 0, counts?.freeVideoCount ?: 0)
    })
}

internal fun loadFreeAudioCount(activity: FamilyGroupChatActivity, view: View) = showFreeCounts(view)

internal fun loadFreeAudioCount(listener: FreeAudioCountClickListener, view: View) = showFreeCounts(view)

internal fun loadFreeVideoCount(listener: FreeVideoCountClickListener, view: View) = showFreeCounts(view)

internal fun FreeAudioCountCoroutine(listener: FreeAudioCountClickListener, view: View): suspend CoroutineScope.() -> Unit = { showFreeCounts(view) }

internal fun FreeVideoCountCoroutine(listener: FreeVideoClickListener, view: View): suspend CoroutineScope.() -> Unit = { showFreeCounts(view) }
