package com.galleza.lovemoons.voice

/** The recorder's downloads (voice/DownloadMode hears them): [audioPath] is where the last audio went; none yet. */
object DownloadService {
    var audioPath: String = ""
}
