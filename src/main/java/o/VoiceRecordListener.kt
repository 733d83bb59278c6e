package o

/** What a voice recorder reports: errors, the progress of the take, and the finished file with its length in seconds. */
interface VoiceRecordListener {
    fun onError(message: String)

    fun onProgress(path: String, progress: Float)

    fun onRecorded(path: String, duration: Float)
}
