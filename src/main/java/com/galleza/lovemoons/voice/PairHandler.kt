/*
 * Passes each emitted string pair to the activity's onNeedPermissionResult, first then second.
 */
package com.galleza.lovemoons.voice

import kotlin.Pair

import rx.functions.Action1

internal class PairHandler(private val activity: VoiceCardCreateActivity) : Action1<Pair<String, String>> {
    override fun call(t: Pair<String, String>) {
        activity.onNeedPermissionResult(t.first, t.second)
    }
}
