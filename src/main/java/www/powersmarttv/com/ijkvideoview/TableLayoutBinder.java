/*
 * Inflates a layout, by default table_media_info, and keeps its root and the TableLayout with id
 * table in public fields for callers to fill and attach.
 */
package www.powersmarttv.com.ijkvideoview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TableLayout;

import tv.danmaku.ijk.media.player.R;

public class TableLayoutBinder {
    public TableLayout tableLayout;
    public ViewGroup viewGroup;
    private Context context;

    public TableLayoutBinder(Context context) {
        this(context, R.layout.table_media_info);
    }

    public TableLayoutBinder(Context context, int layoutId) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the caller must attach viewGroup itself; the casts need a
        // ViewGroup root holding a TableLayout with that id.
        this.viewGroup = (ViewGroup) inflater.inflate(layoutId, null);
        this.tableLayout = (TableLayout) this.viewGroup.findViewById(R.id.table);
    }
}
