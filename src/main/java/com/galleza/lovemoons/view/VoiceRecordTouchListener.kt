package com.galleza.lovemoons.view

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.galleza.lovemoons.R
import com.galleza.lovemoons.voice.model.RecordViewModel
import o.VoiceRecordListener
import o.SpectrumRouteRecorder
import o.ToastUtils
import rx.android.schedulers.AndroidSchedulers

/**
 * Hold to talk (the chat's and the group-send page's voice button): a press records the microphone
 * (o/SpectrumRouteRecorder) under the voice guide layer shown over [root] (VoiceGuideLayer: slide up to cancel);
 * the release uploads the take (api/upload/voice, as a voice card's) and hands its URL and whole seconds to
 * [onSent], unless the finger slid up off the button or the take is under a second.
 */
class VoiceRecordTouchListener(private val root: ViewGroup, private val onSent: (url: String, seconds: Int) -> Unit) :
    View.OnTouchListener, VoiceRecordListener {

    private val recorder = SpectrumRouteRecorder(this)
    private val guide by lazy { VoiceGuideLayer(root.context) }
    private var canceling = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                canceling = false
                guide.attachTo(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                guide.setIsCanceling(false)
                recorder.start()
            }
            MotionEvent.ACTION_MOVE -> if ((event.y < 0) != canceling) {
                canceling = event.y < 0
                guide.setIsCanceling(canceling)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                canceling = canceling || event.actionMasked == MotionEvent.ACTION_CANCEL
                guide.stop()
                recorder.stop()
            }
        }
        return true
    }

    override fun onRecorded(path: String, duration: Float) {
        if (canceling || duration < 1) return
        RecordViewModel().upload(path).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> result.getData()?.let { onSent(it, duration.toInt()) } ?: ToastUtils.show(root.context.getString(R.string.net_tips)) },
                { ToastUtils.show(root.context.getString(R.string.net_tips)) })
    }

    // a microphone that can't be had records nothing: the release sends nothing
    override fun onError(message: String) {
    }

    override fun onProgress(path: String, progress: Float) {
    }
}
