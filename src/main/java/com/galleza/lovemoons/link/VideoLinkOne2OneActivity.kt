package com.galleza.lovemoons.link

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.FunctionRunnable
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.link.model.ApiCallingCall
import com.galleza.lovemoons.link.model.ApiCallingCheckWaitStatus
import com.galleza.lovemoons.link.model.ApiCallingHangUp
import com.galleza.lovemoons.link.model.ApiCallingRespCall
import com.galleza.lovemoons.link.model.CallingCheckWaitStatusBean
import com.galleza.lovemoons.link.model.ApiVideoSpeedCalling
import com.galleza.lovemoons.link.model.ApiVoiceSpeedCalling
import com.galleza.lovemoons.link.model.CallCancelMessage
import com.galleza.lovemoons.link.model.CallConnectMessage
import com.galleza.lovemoons.link.model.CallReceiveGiftMessage
import com.galleza.lovemoons.link.model.CallRefuseMessage
import com.galleza.lovemoons.link.model.CallTimeoutMessage
import com.galleza.lovemoons.link.model.EndMessage
import com.galleza.lovemoons.link.model.LinkMessage
import com.galleza.lovemoons.link.model.LinkRoomBean
import com.galleza.lovemoons.link.model.VideoCallConnectMessage
import com.galleza.lovemoons.link.model.VideoEndMessage
import com.galleza.lovemoons.link.service.LinkService
import com.galleza.lovemoons.link.track.LinkFinishTrack
import com.galleza.lovemoons.link.view.CallingBarrageView
import com.galleza.lovemoons.link.view.LinkGiftBubbleView
import com.galleza.lovemoons.link.viewmodel.LinkOne2OneViewModel
import com.galleza.lovemoons.bean.GroupChatGiftContent
import com.galleza.lovemoons.bean.GroupChatGiftSubRes
import com.galleza.lovemoons.view.IMGiftWallView
import common.GiftWallTouchHandler
import util.GiftMessage
import com.quavatro.ingkee.mechanism.track.Trackers
import com.quavatro.ingkee.network.http.RequestExecutor
import common.CommonExt
import common.UserManager
import o.ApiResult
import o.HeartBeatRepository
import o.observeUser
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import util.ClickGuard

/**
 * The 1-to-1 voice or video call with the user [EXTRA_UID]: it asks the server to call them (a match call after a
 * match, [FROM_MATCH], else a plain call), rings until the long connection says the one called answered
 * (CallConnectMessage) or refused, cancelled, timed out; while linked it keeps the link alive (the HTTP heartbeat,
 * whose answer 2609 ends the call); hanging up tells the server, which bills the call. While linked, a gift sent
 * from the gift wall (or one the peer sent, CallReceiveGiftMessage) shows in the gift bubbles, and the messages
 * written in the call scroll by as barrages. The live-video engine is a stand-in: no sound or picture flows.
 * Opened for a caller whose call rings for this user (check_wait_status), it rings instead and answering links it.
 */
class VideoLinkOne2OneActivity : BaseActivity() {

    /** Opens the call with [uid] ([from]: where it began, [video]: a video call). */
    class Launcher(private val context: Context, private val uid: Int, private val from: Int, private val video: Boolean) {
        fun launch() {
            val intent = Intent(context, VideoLinkOne2OneActivity::class.java)
                .putExtra(EXTRA_UID, uid).putExtra(EXTRA_FROM, from).putExtra(EXTRA_VIDEO, video)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** Where the call stands: no call, ringing, linked. */
    enum class CallState {
        IDLE, CALLING, LINKED;

        val isBusy: Boolean get() = this != IDLE
    }

    private val peer by lazy { intent.getIntExtra(EXTRA_UID, 0) }
    private val video by lazy { intent.getBooleanExtra(EXTRA_VIDEO, false) }
    private var liveId: String? = null
    private var linkedAt = 0L
    private val subscriptions = ArrayList<Subscription>()
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var status: TextView
    private val viewModel by lazy { ViewModelProvider(this).get(LinkOne2OneViewModel::class.java) }
    private val barrages = ArrayList<String>()

    /** The user's microphone muted, the peer heard (link.view.LinkLinkingView's names): the linked call's LinkService mixes and plays them. */
    var linkMuteOpen = false
    var linkSpeakerOpen = true
    private var linkService: Messenger? = null
    private var linkServiceStarted = false
    private val linkServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            linkService = service?.let { Messenger(it) }
            toLinkService(LINK_MUTE, if (linkMuteOpen) 1 else 0)
            toLinkService(LINK_VOLUME, if (linkSpeakerOpen) 100 else 0)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            linkService = null
        }
    }

    // the link heartbeat's answers: the peer's network state, and the server's end of the call (2609)
    private val heartBeatAnswer = app.ValueCallback(app.LinkManager())

    private val heartBeat = object : Runnable {
        override fun run() {
            // linked before the call request's answer gave the call's id: the beat waits for it
            liveId?.let { room -> HeartBeatRepository.heartBeat(room, 0).observe(this@VideoLinkOne2OneActivity) { heartBeatAnswer(it) } }
            handler.postDelayed(this, HEARTBEAT_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_one2one)
        status = findViewById(R.id.linkStatus)
        findViewById<TextView>(R.id.linkPeer).text = getString(R.string.link_peer, peer)
        o.AppDataProvider.forUser(peer).observeUser(this) { if (it.user.nick.isNotEmpty()) findViewById<TextView>(R.id.linkPeer).text = it.user.nick }
        findViewById<TextView>(R.id.linkHangUp).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) hangUp()
        }
        setRunning(true)
        callState = CallState.CALLING
        initInCall()

        val bus = FunctionRunnable.LinkMessageBus.instance
        subscriptions += bus.observeTypes(CallConnectMessage::class.java, VideoCallConnectMessage::class.java,
            CallRefuseMessage::class.java, CallCancelMessage::class.java, CallTimeoutMessage::class.java,
            com.galleza.lovemoons.link.model.VideoCallRefuseMessage::class.java, com.galleza.lovemoons.link.model.VideoCallCancelMessage::class.java,
            EndMessage::class.java, VideoEndMessage::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLinkMessage(it) }, {})

        // opened for the caller whose call rings for this user (o.CallPushHandler, o.CallReceiveManager): the user answers it
        subscriptions += CommonExt.api(RequestExecutor.execute(ApiCallingCheckWaitStatus(), ApiResult(CallingCheckWaitStatusBean::class.java), null, 0)) { waiting ->
            val ringing = waiting.data?.takeIf { waiting.code == 0 && it.hasCall() && it.getTargetUser().id == peer }
            if (ringing != null) receive(ringing) else placeCall()
        }
    }

    /** The user called [peer]: asks the server to ring them. */
    private fun placeCall() {
        val param = when {
            intent.getIntExtra(EXTRA_FROM, 0) != FROM_MATCH -> ApiCallingCall().apply { target_uid = peer; call_type = if (video) 2 else 0 }
            video -> ApiVideoSpeedCalling().apply { target_uid = peer }
            else -> ApiVoiceSpeedCalling().apply { target_uid = peer; call_type = 1 }
        }
        subscriptions += CommonExt.api(RequestExecutor.execute(param, ApiResult(LinkRoomBean::class.java), null, 0)) {
            if (it.code != 0) {
                end(it.message ?: "")
            } else {
                liveId = it.data?.liveId
                if (callState == CallState.CALLING) status.text = getString(R.string.link_calling)
            }
        }
    }

    /** The call of [peer] rings for this user: answering it links the call (api/calling/resp_call). */
    private fun receive(call: CallingCheckWaitStatusBean) {
        liveId = call.getLiveId()
        status.text = getString(R.string.link_incoming)
        findViewById<View>(R.id.linkAnswer).apply { visibility = View.VISIBLE }.setOnClickListener { answer ->
            if (ClickGuard.isFastClick(answer)) return@setOnClickListener
            val param = ApiCallingRespCall().apply { resp_uid = peer; resp_code = 1; call_type = call.getCallType() }
            subscriptions += CommonExt.api(RequestExecutor.execute(param, ApiResult(LinkRoomBean::class.java), null, 0)) {
                if (it.code != 0) end(it.message ?: "") else {
                    answer.visibility = View.GONE
                    onLinkMessage(CallConnectMessage())
                }
            }
        }
    }

    private fun onLinkMessage(message: LinkMessage) {
        when (message) {
            is CallConnectMessage, is VideoCallConnectMessage -> if (callState == CallState.CALLING) {
                callState = CallState.LINKED
                linkedAt = android.os.SystemClock.elapsedRealtime()
                status.text = getString(R.string.link_linked)
                findViewById<View>(R.id.linkInCall).visibility = View.VISIBLE
                findViewById<com.galleza.lovemoons.link.view.TalkingWaveView>(R.id.linkWave).apply { visibility = android.view.View.VISIBLE }.startWave()
                handler.post(heartBeat)
                LinkService.start(linkServiceConnection)
                linkServiceStarted = true
            }
            is CallRefuseMessage, is com.galleza.lovemoons.link.model.VideoCallRefuseMessage -> end(getString(R.string.link_refused))
            else -> end(message.content)
        }
    }

    /** The linked call's gifts and messages. */
    private fun initInCall() {
        val me = UserManager.getInstance().getUid()
        val bubbles = findViewById<LinkGiftBubbleView>(R.id.linkGiftBubble)
        val giftWall = findViewById<IMGiftWallView>(R.id.linkGiftWall)
        giftWall.pGiftWall = GiftWallTouchHandler(peer) { sent ->
            // the peer's call screen is told of the gift, and it shows in this one's bubbles
            viewModel.notifyReceiverGiftSent(peer, sent.msg)
            bubbles.showGift(GiftMessage(me, peer, sent.msg.run { GroupChatGiftContent(id, giftName, GroupChatGiftSubRes(giftNum), resId, gold) }))
        }
        findViewById<View>(R.id.linkGift).setOnClickListener { giftWall.show() }
        subscriptions += FunctionRunnable.LinkMessageBus.instance.observeType(CallReceiveGiftMessage::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (callState == CallState.LINKED && it.receiver == me) bubbles.showGift(GiftMessage(it.sender, it.receiver, it.gift)) }, {})

        val mute = findViewById<TextView>(R.id.linkMute)
        mute.setOnClickListener {
            linkMuteOpen = !linkMuteOpen
            mute.setText(if (linkMuteOpen) R.string.link_unmute else R.string.link_mute)
            toLinkService(LINK_MUTE, if (linkMuteOpen) 1 else 0)
        }
        val speaker = findViewById<TextView>(R.id.linkSpeaker)
        speaker.setOnClickListener {
            linkSpeakerOpen = !linkSpeakerOpen
            speaker.setText(if (linkSpeakerOpen) R.string.link_speaker_off else R.string.link_speaker_on)
            toLinkService(LINK_VOLUME, if (linkSpeakerOpen) 100 else 0)
        }

        val input = findViewById<EditText>(R.id.linkMessageInput)
        findViewById<View>(R.id.linkMessageSend).setOnClickListener {
            val text = input.text.toString().trim()
            val room = liveId
            if (text.isNotEmpty() && room != null) {
                viewModel.sendVideoMessage(me, peer, room, text)
                input.setText("")
            }
        }
        viewModel.publicMessageData.observe(this) {
            if (it.errorCode == 0 && it.content.isNotEmpty()) {
                barrages += it.content
                findViewById<CallingBarrageView>(R.id.linkBarrage).setBarrages(barrages)
            }
        }
    }

    /** Tells the call's LinkService (bound while linked) [what]: mute the mixer (1 muted) or the peer's volume in percent. */
    private fun toLinkService(what: Int, arg1: Int) {
        linkService?.send(Message.obtain(null, what, arg1, 0))
    }

    private fun stopLinkService() {
        if (!linkServiceStarted) return
        linkServiceStarted = false
        linkService = null
        LinkService.stop(linkServiceConnection)
    }

    private fun hangUp() {
        val room = liveId
        if (room == null) {
            end(getString(R.string.link_ended))
            return
        }
        handler.removeCallbacks(heartBeat)
        subscriptions += CommonExt.api(RequestExecutor.execute(ApiCallingHangUp().apply { live_id = room },
            ApiResult(LinkRoomBean::class.java), null, 0)) {
            Trackers.sendTrackData(LinkFinishTrack(UserManager.getInstance().getUid(), room, it.code))
            end(if (it.code == 0) getString(R.string.link_ended) else it.message ?: "")
        }
    }

    /** The call is over: says why and closes the screen. */
    private fun end(reason: String) {
        handler.removeCallbacks(heartBeat)
        stopLinkService()
        findViewById<com.galleza.lovemoons.link.view.TalkingWaveView>(R.id.linkWave).stopWave()
        FunctionRunnable.LinkMessageBus.instance.clearSticky() // the next call hears none of this call's messages
        // a linked call, once over, asks to rate the peer (live type: the call's type, as check_wait_status gives it)
        if (callState == CallState.LINKED) com.galleza.lovemoons.AccessPrompt.afterCall((if (video) 2 else 0) + (if (intent.getIntExtra(EXTRA_FROM, 0) == FROM_MATCH) 1 else 0),
            liveId ?: "", ((android.os.SystemClock.elapsedRealtime() - linkedAt) / 1000).toString(), findViewById<TextView>(R.id.linkPeer).text.toString(), "", peer)
        callState = CallState.IDLE
        status.text = reason.ifEmpty { getString(R.string.link_ended) }
        finish()
    }

    /** Leaving the screen while the call rings or is linked ends it as the hang-up button does (the peer stops ringing). */
    override fun onBackPressed() {
        if (callState.isBusy && !isFinishing) hangUp() else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        stopLinkService()
        subscriptions.forEach { it.unsubscribe() }
        callState = CallState.IDLE
        setRunning(false)
    }

    companion object {
        const val EXTRA_UID = "link_uid"
        const val EXTRA_FROM = "link_from"
        const val EXTRA_VIDEO = "link_video"

        /** The call follows a voice or video match (app.ILivePlayerController.startLink). */
        const val FROM_MATCH = 2

        private const val HEARTBEAT_MS = 5_000L

        /** LinkService's requests: mute the mixer, the drawer's volume. */
        private const val LINK_MUTE = 259
        private const val LINK_VOLUME = 515

        @JvmStatic
        var callState = CallState.IDLE
            private set

        private var running = false

        @JvmStatic
        fun isRunning() = running

        @JvmStatic
        fun setRunning(value: Boolean) {
            running = value
        }
    }
}
