package o;

import android.graphics.Canvas;
import android.view.View;

public interface ItemTouchUi {
    void onClearView(View view);

    void onDraw(Canvas canvas, androidx.recyclerview.widget.RecyclerView recyclerView, View view, float f, float f2, int i, boolean z);

    void onDrawOver(Canvas canvas, androidx.recyclerview.widget.RecyclerView recyclerView, View view, float f, float f2, int i, boolean z);

    void onSelected(View view);
}
