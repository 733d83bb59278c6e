/*
 * Backs a share grid with its own copy of a ShareItem list; each cell is a centered TextView with
 * the item's icon above its name, and a tap calls that item's onSelect.
 */
package o;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The share grid's cells: each channel's icon above its name; a tap picks the channel. */
public class ShareAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ShareItem> items = new ArrayList<>();

    public ShareAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<ShareItem> items) {
        // The caller's list is copied, so its later changes don't reach the grid; passing null
        // leaves the grid empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShareItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; its text, icon and click listener
        // are all set again below, so nothing from its earlier item remains.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        final ShareItem item = getItem(position);
        cell.setGravity(Gravity.CENTER);
        cell.setText(item.name);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.onSelect();
            }
        });
        return cell;
    }
}
