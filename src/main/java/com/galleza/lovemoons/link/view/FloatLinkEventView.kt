/*
 * Shows a small icon as an overlay window that can be dragged up and down and that removes itself.
 * show adds the view using the shared layoutParams. On each drag the touch listener changes those
 * params and passes them back through updateViewLayout, and hide removes the window. A tap removes
 * the icon at once, while a drag schedules removal five seconds after release, and any new touch
 * cancels that pending removal.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.galleza.lovemoons.R
import kotlin.math.abs

class FloatLinkEventView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val windowManager: WindowManager = context.getSystemService(decode(charArrayOf()).intern()) as WindowManager
    private val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    /**
     * Starting y in pixels from the top; show copies it into the params, so each show resets a
     * dragged position back to it.
     */
    private var yOffset = 400
    private var touchX = 0f
    /**
     * Window y at ACTION_DOWN, the base that the finger's travel is added to.
     */
    private var viewY = 0f
    private var touchY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val removeRunnable = Runnable { hide() }

    init {
        View.inflate(context, R.layout.include_link_event, this)
        findViewById<ImageView>(R.id.event_icon).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = event.rawX
                    touchY = event.rawY
                    viewY = layoutParams.y.toFloat()
                    removeCallbacks(removeRunnable)
                }
                MotionEvent.ACTION_MOVE -> {
                    // The new y is the start position plus finger travel: from y 400, a finger
                    // moving from rawY 900 to 750 gives y 250. Only y changes, so the icon slides
                    // vertically at x 10.
                    layoutParams.y = (viewY + event.rawY - touchY).toInt()
                    windowManager.updateViewLayout(this@FloatLinkEventView, layoutParams)
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Movement on both axes must stay within the touch slop for a tap, even though
                    // only y is dragged.
                    val isTap = (abs(touchX - event.rawX) < touchSlop && abs(touchY - event.rawY) < touchSlop)
                    if (!isTap) postDelayed(removeRunnable, 5000) else post(removeRunnable)
                }
            }
            // Returning false leaves the event unconsumed, so the ImageView's own handling still
            // runs.
            false
        }
    }

    fun show() {
        // Exceptions from adding, such as adding an already attached view, are swallowed here.
        try {
            windowManager.addView(this, getWindowLayoutParams())
        } catch (ignore: Exception) {
        }
    }

    fun hide() {
        // If the view is already detached, the exception is ignored, so a repeated removal does no
        // harm.
        try {
            windowManager.removeViewImmediate(this)
        } catch (ignore: Exception) {
        }
    }

    private fun getWindowLayoutParams(): WindowManager.LayoutParams = layoutParams.apply {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // TYPE_APPLICATION_OVERLAY exists only from API 26, so older versions use
        // TYPE_SYSTEM_ALERT.
        type = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        } else {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        // The window is not focusable, so key input still goes to whatever is underneath.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        format = PixelFormat.TRANSLUCENT
        gravity = Gravity.LEFT or Gravity.TOP
        x = 10
        y = yOffset
    }

    companion object {
        private const val STRING_KEY = 6152058750070050800L

        // First char is the step value; the remaining chars are XOR-masked with index * step and the key
        private fun decode(cs: CharArray): String {
            val step = cs[0]
            val out = CharArray(cs.size - 1)
            for (i in 1 until cs.size) {
                out[i - 1] = (cs[i].code.toLong() xor (i * step.code).toLong() xor STRING_KEY).toInt().toChar()
            }
            return String(out)
        }
    }

}
