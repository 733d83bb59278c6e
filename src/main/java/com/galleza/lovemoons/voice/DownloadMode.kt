package com.galleza.lovemoons.voice

import androidx.lifecycle.Observer as ChangeListener
import common.Downloader

/** Hears the accompaniment's download for the recorder (DownloadFunction makes it); no file tells what it shows. */
internal class DownloadMode(private val function: DownloadFunction) : ChangeListener<Downloader.Event> {
    override fun onChanged(value: Downloader.Event) {
    }
}
