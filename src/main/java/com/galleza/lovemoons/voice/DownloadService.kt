package com.galleza.lovemoons.voice

/** The recorder's downloads: [audioPath] is where the last audio went (voice/UrlClickListener opens it); none yet. */
object DownloadService {
    var audioPath: String = ""
}
