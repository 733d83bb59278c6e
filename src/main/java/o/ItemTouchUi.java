/*
 * Declares callbacks that each receive one item view of a RecyclerView: two drawing hooks given a
 * canvas, x and y offsets, an action state and an active flag, plus selection and clear
 * notifications.
 */
package o;

import android.graphics.Canvas;
import android.view.View;

public interface ItemTouchUi {
    void onClearView(View view);

    void onDraw(Canvas canvas, androidx.recyclerview.widget.RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void onDrawOver(Canvas canvas, androidx.recyclerview.widget.RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void onSelected(View view);
}
