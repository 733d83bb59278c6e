package drag

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/** A list's item drag; a view under the list draws the dragged item's picture where it moves (view/drag_photo/ParentView). */
class ItemDragCallback {

    interface OnChildDrawListener {
        fun onChildDraw(canvas: Canvas, view: RecyclerView, holder: RecyclerView.ViewHolder, hX: Float, hY: Float, index: Int, active: Boolean)
    }
}
