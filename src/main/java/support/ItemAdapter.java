package support;

import java.util.ArrayList;
import java.util.List;

/*
 * The beauty panel's item list adapter: it keeps the
 * items, the selected row and the last progress; it draws nothing.
 */
public class ItemAdapter {
    private final List<BeautyItem> items = new ArrayList<>();
    private int selected = -1;
    private int progress;

    public void setItems(List<BeautyItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public BeautyItem getItem(int position) {
        return items.get(position);
    }

    public void setSelected(int position) {
        selected = position;
    }

    public void notifyProgress(int progress) {
        this.progress = progress;
    }

    public interface OnItemListener {
        int getSavedValue(String name, int fallback);
    }
}
