package com.galleza.lovemoons.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.galleza.common.ui.dialog.BaseDialog

/**
 * Plays the animation at [url] once over the screen (Fresco plays animated images by itself); a tap closes it.
 */
class GiftAnimDialog(context: Context, private val url: String) : BaseDialog(context) {

    init {
        val image = SimpleDraweeView(context)
        image.controller = Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).build()
        image.setOnClickListener { dismiss() }
        setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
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
