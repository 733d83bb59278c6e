package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.bean.IMMessageContent
import com.galleza.lovemoons.bean.IMVoiceContent
import com.galleza.lovemoons.bean.MessageType
import com.galleza.lovemoons.http.ApiV2MessageSendParam
import com.galleza.lovemoons.voice.model.RecordViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.MessageApi
import o.ToastUtils
import o.request
import kotlin.math.roundToInt

/**
 * A voice greeting to one user (opened from the chat with them): Record opens SayHelloRecorderDialog, whose
 * confirmed take this screen keeps; Send uploads the take (api/upload/voice) and sends it to the user as a voice
 * message; Close leaves.
 */
class SayHelloToRecorderActivity : BaseActivity(), SendRecorderVoiceDialog.ButtonClickListener {

    val peerId: Int get() = intent.getIntExtra(EXTRA_UID, 0)

    /** The confirmed take: its file and its length in seconds. */
    private var take: Pair<String, Float>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_say_hello_recorder)
        findViewById<View>(R.id.sayHelloRecord).setOnClickListener(RecorderViewClickListener())
        findViewById<View>(R.id.sayHelloSend).setOnClickListener(SecondClickListener(this))
        findViewById<View>(R.id.sayHelloClose).setOnClickListener(ClickListener(this))
    }

    override fun onConfirm(dialog: SendRecorderVoiceDialog) {
        val recorder = dialog as SayHelloRecorderDialog
        take = (recorder.path ?: return) to recorder.duration
        findViewById<TextView>(R.id.sayHelloTake).text = getString(R.string.say_hello_ready, recorder.duration.roundToInt())
        findViewById<View>(R.id.sayHelloSend).isEnabled = true
        dialog.dismiss()
    }

    override fun onCancel(dialog: SendRecorderVoiceDialog) {
        dialog.dismiss()
    }

    /** Uploads the take and sends it to [peerId] as a voice message; the screen closes once it is sent. */
    fun sendGreeting() {
        val (path, duration) = take ?: return
        lifecycleScope.launch {
            val url = withContext(Dispatchers.IO) { runCatching { RecordViewModel().upload(path).toBlocking().first().getData() }.getOrNull() }
            if (url.isNullOrEmpty()) {
                ToastUtils.show(getString(R.string.net_tips))
                return@launch
            }
            val content = IMMessageContent(audio_content = IMVoiceContent(url = url, duration = duration.roundToInt()))
            request(MessageApi::class.java, { send(ApiV2MessageSendParam(MessageType.VOICE.value, peerId, content, ydt = null)) },
                success = { ToastUtils.show(getString(R.string.say_hello_sent)); finish() },
                fail = { ToastUtils.show(it.errorMsg) }, successStrategy = { it.errorCode == 0 })
        }
    }

    companion object {
        const val EXTRA_UID = "uid"

        fun start(context: Context, uid: Int) {
            context.startActivity(Intent(context, SayHelloToRecorderActivity::class.java).putExtra(EXTRA_UID, uid))
        }

        /** ClickListener's tap (Close): leaves the screen. */
        @JvmStatic
        fun runClickAction(activity: SayHelloToRecorderActivity) = activity.finish()
    }
}
