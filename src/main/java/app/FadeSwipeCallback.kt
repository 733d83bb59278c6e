/*
 * Connects drag and swipe gestures on a RecyclerView to an ItemTouchListener. onMove and onSwiped
 * pass adapter positions to the listener, and onChildDraw fades a swiped row by how far it has
 * moved. clearView restores full opacity and then tells the listener the touch has finished. Both
 * built-in ways of starting a gesture, long press and swiping the view itself, are turned off. An
 * optional DrawListener receives every draw call that is not a swipe, before the default drawing
 * runs.
 */
package app

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FadeSwipeCallback<T>(private val context: Context, private val callback: ItemTouchListener<T>) : DragSwipeHelper.Callback() {

    interface DrawListener {
        fun onDraw(c: Canvas, recyclerView: RecyclerView,
                   viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                   actionState: Int, isCurrentlyActive: Boolean)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    private var drawListener: DrawListener? = null

    override fun getContextValue(): Int {
        return ContextValues.resolve(context)
    }

    override fun onMove(recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        // Rows of different view types never swap. Otherwise the listener's return value decides
        // whether the move is accepted.
        return if (viewHolder.itemViewType != target.itemViewType) {
            false
        } else callback.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        callback.onItemSwipe(viewHolder.adapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A swipe that ends without removing the row keeps the alpha that onChildDraw set, so
        // opacity is reset here. The reset happens before the listener is told the touch is over.
        viewHolder.itemView.alpha = ALPHA_FULL
        callback.onTouchFinished()
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (recyclerView.layoutManager is GridLayoutManager) {
            // Grids drag in all four directions and do not swipe
            DragSwipeHelper.Callback.makeMovementFlags(15, 0)
        } else DragSwipeHelper.Callback.makeMovementFlags(
            // Lists drag up and down and swipe towards start or end
            3,
            48)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val swipedView = viewHolder.itemView
        // Action state 1 is a swipe: fade the row out as it moves
        if (actionState == 1) {
            // Opacity drops in a straight line with horizontal distance. On a row 400 px wide, a
            // dX of -100 gives 1 - 100/400 = 0.75, and a swipe the full width gives 0. The row is
            // moved through translationX here instead of through super.
            val alpha = ALPHA_FULL - Math.abs(dX) / swipedView.width.toFloat()
            swipedView.alpha = alpha
            swipedView.translationX = dX
        } else {
            // The listener is called before super applies its default drawing for the same frame,
            // with the same arguments.
            if (drawListener != null) {
                drawListener!!.onDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    /**
     * Only one listener is held, so setting a new one replaces the old one. clearDrawListener goes
     * back to default drawing only.
     */
    fun setOnDrawListener(listener: DrawListener) {
        drawListener = listener
    }

    fun clearDrawListener() {
        drawListener = null
    }

    companion object {
        private var stateA = 1

        private var stateB = 0

        private var key:Long = 0L


        // XOR string decoder keyed by the first char, the index and [key]
        private fun decode(cs: CharArray): String {
            stateB = (stateA + 45) % 128
            var c: Char
            var r: CharArray
            if (stateB % 2 != 0) {
                c = cs[1]
                r = CharArray(cs.size ushr 1)
            } else {
                c = cs[0]
                r = CharArray(cs.size - 1)
            }

            stateA = (stateB + 73) % 128
            var i = 1
            while (i < cs.size) {
                r[i - 1] = (cs[i].code xor (i * c.code) xor key.toInt()).toChar()
                i++
            }
            return String(r)

        }

        fun initKey(){
            key = -3872206498242860282L
        }

        init {
            initKey()
            stateB = (stateA + 67) % 128
        }

        /**
         * This is the opacity that clearView restores and the value the swipe fade starts from.
         */
        private val ALPHA_FULL = 1.0f

    }

}
