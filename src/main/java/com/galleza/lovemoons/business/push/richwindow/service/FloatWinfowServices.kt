/*
 * A bound service whose binder adds views to the window only when attach is called. Binding by
 * itself draws nothing.
 */
package com.galleza.lovemoons.business.push.richwindow.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.IBinder
import android.view.ViewGroup
import android.view.WindowManager
import o.FloatWindowHolder

/** The push's float window service: bound (o.FloatWindowHolder.Connection), it shows the float window's views. */
class FloatWinfowServices : Service() {

    inner class ServiceBinder : Binder() {
        fun attach() {
            val manager = getSystemService(WINDOW_SERVICE) as WindowManager
            FloatWindowHolder.views.forEach {
                // Each view in FloatWindowHolder.views becomes a wrap-content overlay that draws
                // over other apps. FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
                manager.addView(it, WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT))
            }
        }
    }

    /**
     * Every bind gets a new ServiceBinder, and the overlays appear only once the caller calls
     * attach on it.
     */
    override fun onBind(intent: Intent?): IBinder = ServiceBinder()
}
