package com.galleza.lovemoons.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.view.CircleProgressBar
import com.galleza.lovemoons.voice.model.RecordViewModel
import com.galleza.lovemoons.voice.model.Script
import com.galleza.lovemoons.voice.model.VoiceCard
import com.galleza.lovemoons.voice.track.PublishClickTrack
import com.galleza.lovemoons.voice.track.RecordClickTrack
import com.galleza.lovemoons.voice.widget.AdjustVolumeDialog
import com.galleza.lovemoons.voice.widget.ScriptBackgroundView
import common.VoicePlayer
import com.quavatro.ingkee.mechanism.track.Trackers
import rx.android.schedulers.AndroidSchedulers

/**
 * Records a voice card: shows a script to read, records it (the record button starts and stops), then publishes
 * it: the voice is uploaded (RequireShowDialogSubscriber) and the card created (RecordViewModel.create).
 * The script's background and accompaniment play in a ScriptBackgroundView; after a take, replay plays it
 * (CardPlayClickListener) and a tap on the background plays it over the accompaniment from its start (ScriptPlayClickListener).
 */
class VoiceCardCreateActivity : BaseActivity() {

    class Builder(private val context: Context) {
        fun start() = context.startActivity(Intent(context, VoiceCardCreateActivity::class.java).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /** The last take: its file and length in seconds. */
    class RecordHolder {
        var path: String? = null
            private set
        var duration = 0f
            private set

        fun addRecord(path: String, duration: Float) {
            this.path = path
            this.duration = duration
        }
    }

    private val scriptViewModel by lazy(ScriptViewModelLambda(this))
    private val cardViewModel by lazy(RecordModelProvider(this))
    private val recorder by lazy(RecorderFactory(this))
    private val selectScriptDialog by lazy(SelectScriptDialogLambda(this))
    private val recordHolder = RecordHolder()
    private var obtained = false
    /** The audio the card is made of: the take's file and the accompaniment (the downloaded file or its URL). */
    private var audio: Pair<String, String>? = null
    /** Plays the last take. */
    val player = VoicePlayer()
    /** The recorder's editor: the take with the accompaniment under it (voice/ResolveTrackFunc compiles them). */
    private val editor by lazy { com.quavatro.meelivevideo.VideoEditor() }

    fun getVideoEditor(): com.quavatro.meelivevideo.VideoEditor? = editor

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** Opens links (voice/UrlClickListener): the app's router. */
    val navigator = o.UriRouter.Launcher

    /** Watches the shared player (common.PlayerStore; voice/RemoveObserverAction lets go of it). */
    val playerObserver = androidx.lifecycle.Observer<String?> { }
    /** The recorder screen's worker thread (WorkerHandlerFactory makes a handler on it). */
    val workerThread by lazy(RecorderThreadLambda)

    private val recordButton get() = findViewById<CircleProgressBar>(R.id.voice_recording_btn)
    private val publishButton get() = findViewById<TextView>(R.id.voice_publish)
    private val replayButton get() = findViewById<TextView>(R.id.voice_replay)
    private val scriptBackground get() = findViewById<ScriptBackgroundView>(R.id.script_background)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_card_create)
        recordButton.setOnClickListener { record() }
        publishButton.setOnClickListener { publish() }
        replayButton.setOnClickListener(CardPlayClickListener(this))
        scriptBackground.setOnClickListener(ScriptPlayClickListener(this))
        findViewById<View>(R.id.voice_change_background).setOnClickListener(FreeAudioClickListener(this))
        findViewById<View>(R.id.voice_change_script).setOnClickListener(SelectScriptClickListener(this))
        findViewById<View>(R.id.voice_volume).setOnClickListener(AdjustVolumeClickListener(AdjustVolumeDialog(this)))
        scriptViewModel.volume.observe(this, EndTimeSubscriber(this))
        scriptViewModel.script()
    }

    /** A permission the recorder needs was refused (PairHandler): [message] says why it is needed. */
    fun onNeedPermissionResult(permission: String, message: String) = o.ToastUtils.show(message)

    /** Opens the script picker ("change script"). */
    fun showDialog() = selectScriptDialog.showDialog()

    private fun record() {
        if (recorder.isRecording()) {
            recorder.stop()
            return
        }
        Trackers.sendTrackData(RecordClickTrack(script_id = scriptViewModel.id().toString(),
            background_id = (scriptViewModel.background()?.id ?: 0).toString()))
        publishButton.visibility = View.GONE
        replayButton.visibility = View.GONE
        player.stop()
        recorder.start()
    }

    private fun showRecorded() {
        recordButton.setProgress(0f)
        publishButton.visibility = View.VISIBLE
        player.setDataSource(recordHolder.path)
        replayButton.visibility = if (recordHolder.path != null) View.VISIBLE else View.GONE
    }

    private fun publish() {
        val path = recordHolder.path ?: return
        val background = scriptViewModel.background()?.id ?: 0
        Trackers.sendTrackData(PublishClickTrack(script_id = scriptViewModel.id().toString(), background_id = background.toString()))
        val card = VoiceCard(id = scriptViewModel.id(), background = background, accompany = audio?.second ?: scriptViewModel.accompany(),
            duration = recordHolder.duration, status = RecordViewModel.Status.PROCESS)
        cardViewModel.publish.value = card
        cardViewModel.watch(cardViewModel.upload(path).observeOn(AndroidSchedulers.mainThread())
            .subscribe(RequireShowDialogSubscriber(this, card), NewAuthenticationCallback<Throwable>(this, card)))
    }

    override fun onDestroy() {
        recorder.release()
        player.release()
        scriptBackground.stop()
        super.onDestroy()
    }

    companion object {
        fun updateProgress(activity: VoiceCardCreateActivity, progress: Float) =
            activity.recordButton.setProgress(progress * 100)

        fun getRecordHolder(activity: VoiceCardCreateActivity) = activity.recordHolder

        fun getObtained(activity: VoiceCardCreateActivity) = activity.obtained

        fun setObtained(activity: VoiceCardCreateActivity, obtained: Boolean) {
            activity.obtained = obtained
            activity.showRecorded()
        }

        fun onRecordFinished(activity: VoiceCardCreateActivity) = activity.showRecorded()

        fun updateScript(activity: VoiceCardCreateActivity, script: Script?) {
            activity.findViewById<TextView>(R.id.voice_scenario).text = script?.content
            activity.scriptBackground.setup("", script?.local ?: script?.accompany ?: "", script?.getBackground(false)?.image ?: "")
        }

        fun getScriptViewModel(activity: VoiceCardCreateActivity) = activity.scriptViewModel

        fun getCardViewModel(activity: VoiceCardCreateActivity) = activity.cardViewModel

        fun getViewModel(activity: VoiceCardCreateActivity) = activity.scriptViewModel

        fun getRecorder(activity: VoiceCardCreateActivity) = activity.recorder

        /** The main thread's handler (voice/MainThreadExecutor runs the editor's work on it). */
        fun getHandler(activity: VoiceCardCreateActivity) = activity.mainHandler

        fun getMainHandler(activity: VoiceCardCreateActivity) = activity.mainHandler

        /** The volumes set (EndTimeSubscriber): [voice] for the take, [music] for the accompaniment. */
        fun updateTime(activity: VoiceCardCreateActivity, voice: Float, music: Float) {
            activity.player.setVolume(voice)
            activity.scriptBackground.getPlayer().setVolume(music)
        }

        /** The take at [voice] goes out with [accompany] under it. */
        fun prepareAudio(activity: VoiceCardCreateActivity, voice: String, accompany: String) {
            activity.audio = voice to accompany
        }

        /** Shows [script], its background already picked. */
        fun applyScript(activity: VoiceCardCreateActivity, script: Script, changed: Boolean, rerecord: Boolean) =
            updateScript(activity, script)
    }
}
