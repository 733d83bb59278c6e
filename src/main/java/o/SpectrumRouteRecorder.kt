/*
 * Records the microphone into an AAC file in the cache directory. Once start succeeds, a ticker on
 * the main looper reports progress every 100 ms and calls stop itself at 60 seconds. stop ends the
 * recording, frees the recorder and reports either the file and its length or an error. Every path
 * that fails frees the recorder through release.
 */
package o

import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File

/**
 * Records the microphone into an AAC file (android.media.MediaRecorder) for at most [MAX_SECONDS]; reports the
 * progress (0..1) while recording and the file with its length when stopped.
 */
class SpectrumRouteRecorder(private val listener: VoiceRecordListener) {

    private var recorder: MediaRecorder? = null
    private var startedAt = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Every recording reuses this one file, and prepare deletes the previous one first.
     */
    private val file = File(AppContextHolder.getContext().cacheDir, "voice_card.aac")

    /**
     * At 30 seconds the progress is 30 / 60 = 0.5. When the limit is reached, it calls stop, which
     * removes this callback instead of posting it again.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val seconds = elapsed()
            if (seconds >= MAX_SECONDS) {
                stop()
                return
            }
            listener.onProgress(path(), seconds / MAX_SECONDS)
            handler.postDelayed(this, TICK_MS)
        }
    }

    fun path(): String = file.absolutePath

    /**
     * startedAt is set only after recorder.start succeeds, so a recorder that is prepared but not
     * started reports false.
     */
    fun isRecording() = recorder != null && startedAt > 0

    /** Sets up the recorder; throws when the microphone can't be had. */
    fun prepare() {
        // Returns early when a recorder already exists, so calling start after prepare does not
        // build a second one.
        if (recorder != null) return
        file.delete()
        // The field is assigned before the setters run, so if a setter or prepare throws, release
        // in start can still free it. MediaRecorder requires the order shown: source, format,
        // encoder, output file, then prepare.
        MediaRecorder().also { recorder = it }.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(path())
            prepare()
        }
    }

    fun start() {
        try {
            prepare()
            recorder!!.start()
        } catch (e: Exception) {
            release()
            listener.onError(e.toString())
            return
        }
        startedAt = SystemClock.elapsedRealtime()
        handler.post(ticker)
    }

    fun stop() {
        val current = recorder ?: return
        handler.removeCallbacks(ticker)
        // The duration has to be read before release, because release resets startedAt to 0 and
        // elapsed would then return 0.
        val duration = elapsed()
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when it is called right after start.
            current.stop()
        } catch (e: RuntimeException) {
            release()
            listener.onError(e.toString())
            return
        }
        release()
        if (file.exists()) listener.onRecorded(path(), duration) else listener.onError(path())
    }

    fun release() {
        handler.removeCallbacks(ticker)
        recorder?.release()
        recorder = null
        startedAt = 0
    }

    /**
     * Whole seconds with a fraction, as a float, and 0 before any start.
     */
    private fun elapsed() = if (startedAt > 0) (SystemClock.elapsedRealtime() - startedAt) / 1000f else 0f

    companion object {
        const val MAX_SECONDS = 60f
        private const val TICK_MS = 100L
    }
}
