/*
 * Draws a snapshot of a dragged RecyclerView item on top of this layout's children. captureBitmap
 * takes the snapshot, and each onChildDraw callback moves it by the drag offsets and redraws.
 * release clears it. onChildDraw draws nothing until captureBitmap has run.
 */
package com.galleza.lovemoons.view.drag_photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import drag.ItemDragCallback
import o.ScreenUtils

class ParentView : FrameLayout, ItemDragCallback.OnChildDrawListener {
    private var bitmap: Bitmap? = null
    private val bounds = Rect()
    val ints = IntArray(2)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        bitmap.let {
            if (it != null && !it.isRecycled) {
                // Drawing after super.dispatchDraw puts the snapshot above every child, scaled
                // into the padded bounds.
                canvas.drawBitmap(bitmap!!, null, bounds, null)
            }
        }
    }

    fun captureBitmap(holder: RecyclerView.ViewHolder) {
        // The previous snapshot is recycled before being replaced.
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
        bitmap = ScreenUtils.capture(holder.itemView, 0)
    }

    fun setBitmapAt(bm: Bitmap, x: Float, y: Float, x1: Float, y1: Float) {
        bitmap = bm
        // Grow the drawn area by 5% of the bitmap width on every side
        val padding = 0.1f * bm.width * 0.5f
        // For a 200x100 bitmap with x+x1=50 and y+y1=30, the padding is 10, so the bounds are (40,
        // 20, 260, 140).
        bounds.set(
            (x + x1 - padding).toInt()
            , (y + y1 - padding).toInt()
            , (x + x1 + bitmap!!.width + padding).toInt()
            , (y + y1 + bitmap!!.height + padding).toInt()
        )
        invalidate()
    }

    fun release() {
        bounds.setEmpty()
        if (bitmap != null) {
            if (!bitmap!!.isRecycled) bitmap!!.recycle()
        }

        // With no bitmap, dispatchDraw and onChildDraw skip drawing until the next capture.
        bitmap = null
    }

    override fun onChildDraw(canvas: Canvas, view: RecyclerView, holder: RecyclerView.ViewHolder, hX: Float, hY: Float, index: Int, active: Boolean) {
        val x = holder.itemView.left.toFloat()
        val y = holder.itemView.top.toFloat()
        view.getLocationInWindow(ints)
        bitmap?.let {
            // The RecyclerView's own offset inside its parent is added to the item's position.
            val x2 = view.x
            val y2 = view.y
            setBitmapAt(it, x + hX, y + hY, x2, y2)
        }
    }
}
