/*
 * A RecyclerView adapter that lists beauty items, highlights the item at selectedPosition and
 * shows a number computed as maxValue minus the item's value. Subclasses handle taps through
 * onItemClick. The Context is captured in createHolder, and bindItem reads colors from it.
 * selectedHolder lets setMaxValue refresh the selected number without a rebind. Icons decoded from
 * file paths and the number typeface are kept in weak-reference caches.
 */
package o;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.meelivevideo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BeautyWindowAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every adapter instance shares it; entries are keyed by asset path, and a
     * collected typeface is loaded again on next use.
     */
    static final HashMap<String, WeakReference<Typeface>> TYPEFACE_CACHE = new HashMap();
    /**
     * Starts at 0, so the first item is drawn as selected before any call to setSelectedPosition.
     */
    private int selectedPosition;
    private List<BeautyItem> items = new ArrayList<>();
    private Context context;
    private String selectedName;
    /**
     * The holder last bound at selectedPosition; setMaxValue writes its number text directly.
     */
    private ItemViewHolder selectedHolder;
    private TotalProvider totalProvider;

    /**
     * Displayed number is maxValue - item.value, e.g. maxValue 100 and value 30 show "70".
     */
    private int maxValue;
    /**
     * Per-adapter cache of decoded icon files, keyed by path.
     */
    private HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Copies the given items into the adapter's own list; null just empties it. The whole list is
     * then redrawn.
     */
    public void setItems(List<BeautyItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Kept for later color lookups in bindItem.
        this.context = parent.getContext();
        ItemViewHolder holder
                = new ItemViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.mv_lib_layout_beauty_window_item, parent, false),
                this.context);
        return holder;
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        final BeautyItem item = getItem(position);
        // Stored on the holder so setMaxValue can recompute the number later.
        holder.value = item.value;
        holder.name.setText(item.name);
        holder.redPoint.setVisibility(item.isVisible(holder.redPoint.getContext()) ? View.VISIBLE : View.GONE);
        // Holders are recycled, so any selected background from an earlier bind is cleared first.
        holder.icon.setBackgroundResource(0);
        holder.number.setText(String.valueOf(maxValue - item.value));
        // 是否选中该项
        if (position == selectedPosition) {
            holder.name.setTextColor(this.context.getResources().getColor(R.color.inke_color_100));
            // Matching name shows the selected background, a reset or check icon, and no number;
            // otherwise the level icon and the number are shown.
            if (TextUtils.equals(selectedName, item.name)) {
                holder.icon.setBackgroundResource(R.drawable.mv_lib_beauty_window_beauty_level_selected);
                holder.icon.setImageResource("预设".equals(selectedName) ? R.drawable.beauty_custom_reset_sel : R.drawable.beauty_window_select_icon);
                holder.number.setVisibility(View.GONE);
            } else {
                holder.icon.setImageResource(R.drawable.mv_lib_beauty_window_beauty_level_selected);
                holder.number.setVisibility(View.VISIBLE);
            }
            selectedHolder = holder;
        } else {
            holder.name.setTextColor(this.context.getResources().getColor(R.color.inke_color_127));
            holder.number.setVisibility(View.GONE);
            // Icon priority: decoded file at iconPath, then iconRes when positive, else a default
            // drawable.
            if (!TextUtils.isEmpty(item.iconPath)) {
                holder.icon.setImageBitmap(loadBitmap(item.iconPath));
            } else {
                if (item.iconRes > 0) {
                    holder.icon.setImageResource(item.iconRes);
                } else {
                    holder.icon.setImageResource(R.drawable.default_login_head);
                }
            }

            // Replaces the name set above with "name·(total - value)", e.g. total 50 and value 20
            // give "name·30".
            if (totalProvider != null && !TextUtils.equals(selectedName, item.name)) {
                int total = totalProvider.getTotal(item.name, item.type);
                holder.name.setText(item.name + "·" + (total - item.value));
            }
        }
        // The listener captures this bind's item and position; the flag tells whether the item's
        // name equals selectedName.
        holder.itemView.setOnClickListener(view -> onItemClick(item, position, TextUtils.equals(selectedName, item.name)));
    }

    private Bitmap loadBitmap(String path) {
        // A live cached bitmap is reused. A failed decode returns null and is not cached, so it is
        // retried on the next bind.
        WeakReference<Bitmap> weakReference = bitmapCache.get(path);
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            bitmapCache.put(path, new WeakReference<>(bitmap));
        }
        return bitmap;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // With a bound selected holder only its text changes; otherwise the selected row is
        // rebound.
        if (selectedHolder != null) {
            selectedHolder.number.setText(String.valueOf(this.maxValue - selectedHolder.value));
        } else {
            notifyItemChanged(selectedPosition);
        }
    }

    public void setSelectedPosition(int position) {
        // Same, negative or out-of-range positions are ignored, so nothing is redrawn.
        if (position == this.selectedPosition || position < 0 || position >= this.items.size()) {
            return;
        }
        this.selectedPosition = position;
        BeautyItem item = items.get(position);
        // The newly selected item is marked hidden before every row is redrawn.
        item.markHidden(this.context);
        notifyDataSetChanged();
    }

    public BeautyItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static Typeface loadTypeface(Context context, String path) {
        // Returns null for an empty path, a missing context or asset manager, or a failed load.
        // Load exceptions are swallowed, and only successes are cached.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        WeakReference<Typeface> r = TYPEFACE_CACHE.get(path);
        Typeface typeface = r == null ? null : r.get();
        if (typeface != null) {
            return typeface;
        }
        if (context == null) {
            return null;
        }
        AssetManager manager = context.getAssets();
        if (manager == null) {
            return null;
        }
        try {
            typeface = Typeface.createFromAsset(manager, path);
        } catch (Exception ignored) {
        }

        if (typeface != null) {
            TYPEFACE_CACHE.put(path, new WeakReference<>(typeface));
        }
        return typeface;
    }

    /**
     * Called on tap with the item, its bound position and whether its name equals selectedName.
     */
    public abstract void onItemClick(BeautyItem item, int position, boolean isSelectedName);

    /**
     * Supplies a total for an item's name and type; bindItem subtracts the item's value from it.
     */
    public interface TotalProvider {
        int getTotal(String group, int type);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView number;
        public TextView name;
        public ImageView redPoint;

        public int value = 0;

        /**
         * Looks up the child views once per holder; value stays 0 until bindItem sets it.
         */
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.bw_item_icon);
            this.number = itemView.findViewById(R.id.bw_item_number);
            this.name = itemView.findViewById(R.id.bw_item_name);
            this.redPoint = itemView.findViewById(R.id.red_point_iv);

            // Goes through the static cache, so holders share one typeface while it stays
            // reachable.
            Typeface typeface = loadTypeface(context, "DINCond-Bold-Num-Regular.ttf");
            if (typeface != null) {
                this.number.setTypeface(typeface);
            }
        }
    }
}
