package core;

import java.util.ArrayList;
import java.util.List;

/*
 * The beauty panel's (2.0 tabs) item list adapter: it keeps the
 * items, the selected row and the last progress; it draws nothing.
 */
public class GearAdapter {
    private final List<GearItem> items = new ArrayList<>();
    private int selected = -1;
    private int progress;

    public void setItems(List<GearItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public GearItem getItem(int position) {
        return items.get(position);
    }

    public void selectItem(int position) {
        selected = position;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public interface ValueSource {
        int getValue(String name, int def);
    }
}
