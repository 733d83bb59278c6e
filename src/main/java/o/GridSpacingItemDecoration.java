/*
 * RecyclerView decoration that gives grid items a 1dp gap, converted to pixels once in the
 * constructor. For each child it finds the adapter position and derives the column as position
 * modulo spanCount. It then sets insets so edge columns touch the grid border, while every item
 * gets the same top and bottom inset.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private RecyclerView.Adapter<?> adapter;
    public GridSpacingItemDecoration(int spanCount, RecyclerView.Adapter<?> adapter, Context context) {
        this.spanCount = spanCount;
        this.spacing = dpToPx(context, 1);
        this.adapter = adapter;
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;

        // Rounds to the nearest pixel; with density 2.75, 1dp gives (int)(2.75 + 0.5) = 3.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (adapter == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) and positions past the adapter count leave outRect unchanged.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        // Treats each item as one span; with spanCount 3, position 7 is column 1, a middle column.
        // A spanCount of 0 throws ArithmeticException here.
        int column = position % spanCount;
        int lastColumnIndex = spanCount - 1;

        if (column == 0) {
            outRect.left = 0;
            outRect.right = spacing;
        } else if (column == lastColumnIndex) {
            outRect.left = spacing;
            outRect.right = 0;
        } else {
            outRect.left = spacing;
            outRect.right = outRect.left;
        }
        outRect.top = spacing;
        outRect.bottom = outRect.top;
    }
}
