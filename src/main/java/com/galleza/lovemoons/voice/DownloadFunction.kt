/*
 * Each invocation returns a new DownloadMode listener for downloader events, passing itself so
 * that the listener can reach the activity.
 */
package com.galleza.lovemoons.voice

import androidx.lifecycle.Observer as ChangeListener
import common.Downloader
import kotlin.jvm.functions.Function0

internal class DownloadFunction(
        val activity: VoiceCardCreateActivity
) : Function0<ChangeListener<Downloader.Event>> {
    override fun invoke(): ChangeListener<Downloader.Event> {
        val listener: ChangeListener<Downloader.Event> = DownloadMode(this)
        return listener
    }
}
