package com.galleza.lovemoons.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.galleza.common.ui.dialog.BaseDialog
import com.galleza.lovemoons.R
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Plays the animation at [image] over the screen: the picture comes in from below, grows, settles and leaves upwards
 * (AnimationSequenceLambda); when that has played the dialog closes itself (DismissAnimatorListener). A tap closes it.
 */
class GiftAnimDialog(context: Context, val image: String) : BaseDialog(context) {

    /** Called once the animation has played, before the dialog closes. */
    var animationEndCallback: (() -> Unit)? = null

    private val layout: FrameLayout

    init {
        setContentView(R.layout.dialog_gift_anim)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout = findViewById(R.id.giftAnimLayout)
        val picture = findViewById<SafetySimpleDraweeView>(R.id.giftAnimImage)
        picture.controller = Fresco.newDraweeControllerBuilder().setUri(image).setAutoPlayAnimations(true).build()
        layout.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val rise = context.resources.displayMetrics.heightPixels.toFloat()
        val transF = ObjectAnimator.ofFloat(layout, View.TRANSLATION_Y, rise, 0f).setDuration(300)
        val transS = ObjectAnimator.ofFloat(layout, View.TRANSLATION_Y, 0f, -rise).setDuration(300)
        val scaleXF = ObjectAnimator.ofFloat(layout, View.SCALE_X, 1f, 1.2f).setDuration(300)
        val scaleYF = ObjectAnimator.ofFloat(layout, View.SCALE_Y, 1f, 1.2f).setDuration(300)
        val scaleXS = ObjectAnimator.ofFloat(layout, View.SCALE_X, 1.2f, 1f).setDuration(300)
        val scaleYS = ObjectAnimator.ofFloat(layout, View.SCALE_Y, 1.2f, 1f).setDuration(300)
        val sequence = AnimationSequenceLambda(layout, transF, transS, scaleXF, scaleYF, scaleXS, scaleYS, this)
        MainScope().launch { sequence(this) }
    }

    companion object {
        /** Shows [url]'s animation over the current screen; [type] names the caller's kind of animation. */
        fun show(url: String, type: Int) {
            val activity = app.AppLifecycleHelper.currentActivity ?: return
            if (activity.isFinishing || url.isBlank()) return
            GiftAnimDialog(activity, url).show()
        }
    }
}
