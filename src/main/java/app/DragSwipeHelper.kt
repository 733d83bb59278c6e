package app

import android.content.Context
import android.view.ViewConfiguration
import androidx.recyclerview.widget.ItemTouchHelper

/**
 * Drag and swipe of a list's rows (FadeSwipeCallback): ItemTouchHelper's callback with a hook for a value read from
 * the context, the margin around a dragged row within which other rows count as its drop targets.
 */
object DragSwipeHelper {
    abstract class Callback : ItemTouchHelper.Callback() {
        open fun getContextValue(): Int = 0

        override fun getBoundingBoxMargin(): Int = getContextValue()

        companion object {
            fun makeMovementFlags(dragFlags: Int, swipeFlags: Int): Int = ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        }
    }
}

/** The value a drag callback reads from its context: the platform's touch slop. */
object ContextValues {
    fun resolve(context: Context): Int = ViewConfiguration.get(context).scaledTouchSlop
}

/** Hears a list's rows being dragged (onItemMove: whether the rows moved), swiped away, and let go. */
interface ItemTouchListener<T> {
    fun onItemMove(from: Int, to: Int): Boolean

    fun onItemSwipe(position: Int)

    fun onTouchFinished()
}
