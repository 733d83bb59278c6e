package com.galleza.lovemoons

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import o.VoiceRecordListener
import o.SpectrumRouteRecorder
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt

/**
 * The recorder of a voice greeting, over SayHelloToRecorderActivity: its button starts and stops a take
 * (SpectrumRouteRecorder); confirm hands the take to the screen, cancel drops it. While a take is being recorded
 * the back key does not close it.
 */
class SayHelloRecorderDialog(context: Context) : SendRecorderVoiceDialog(context), VoiceRecordListener {

    private val recorder = SpectrumRouteRecorder(this)
    private val status: TextView
    private val button: Button
    private val confirm: View

    /** The last take: its file and its length in seconds. */
    var path: String? = null
        private set
    var duration = 0f
        private set

    init {
        setContentView(R.layout.dialog_say_hello_recorder)
        status = findViewById(R.id.sayHelloRecorderStatus)
        button = findViewById(R.id.sayHelloRecorderButton)
        confirm = findViewById(R.id.btn_confirm)
        button.setOnClickListener(RecorderDialogClickListener(this, button))
        findViewById<View>(R.id.btn_cancel).setOnClickListener(this)
        confirm.setOnClickListener(this)
        setOnDismissListener { recorder.release() }
    }

    override fun onProgress(path: String, progress: Float) {
        status.text = context.getString(R.string.say_hello_recording, (progress * SpectrumRouteRecorder.MAX_SECONDS).toInt())
    }

    override fun onRecorded(path: String, duration: Float) {
        this.path = path
        this.duration = duration
        dismissLocked = false
        button.setText(R.string.say_hello_record)
        status.text = context.getString(R.string.say_hello_ready, duration.roundToInt())
        confirm.isEnabled = true
    }

    override fun onError(message: String) {
        dismissLocked = false
        button.setText(R.string.say_hello_record)
        status.setText(R.string.say_hello_failed)
    }

    companion object {
        /** The record button: stops the take being recorded, else starts a new one. */
        @JvmStatic
        fun handleViewClick(dialog: SayHelloRecorderDialog, view: View) {
            if (dialog.recorder.isRecording()) {
                dialog.recorder.stop()
                return
            }
            dialog.path = null
            dialog.confirm.isEnabled = false
            dialog.dismissLocked = true
            dialog.button.setText(R.string.say_hello_stop)
            dialog.status.text = dialog.context.getString(R.string.say_hello_recording, 0)
            dialog.recorder.start()
        }
    }
}

/** The body of RecorderViewClickListener: opens the recorder over the greeting screen of the view. */
internal class OpenRecorderAction(
    completion: Continuation<Any?>?,
    private val listener: RecorderViewClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val screen = view.context as SayHelloToRecorderActivity
        SayHelloRecorderDialog(screen).apply { setOnBtnClickListener(screen) }.show()
    }
}

/** The body of SecondClickListener (Send): the greeting screen sends its take. */
internal class SecondClickCoroutine(private val listener: SecondClickListener, private val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.activity.sendGreeting()
    }
}
