/*
 * Keeps two lists. Items is every cell, and selected holds the chosen items in the order they were
 * chosen. Each item's isSelected flag mirrors its membership in selected, and changed() redraws
 * the grid and reports the new count. release() drops the listener, so later taps and count
 * changes reach no one.
 */
package com.quavatro.ingkee.common.widget.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of GalleryActivity: one square picture a cell, the chosen ones marked. A tap on a cell not chosen asks the
 * listener to choose it (onItemClick, then addItem or insertItem), a tap on a chosen one lets it go; the listener
 * hears the count of chosen pictures change. At most maxCount pictures are chosen.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Cell> {

    public interface OnItemClickListener {
        void onItemClick(GalleryMediaItem item);

        void onPreviewItem(int position, GalleryMediaItem item);

        void onCountChanged(int count);
    }

    private final Context context;
    /**
     * May be replaced by null through setItems; getItemCount then gives 0.
     */
    private List<GalleryMediaItem> items = new ArrayList<>();
    /**
     * getSelectedItems hands out a copy, so callers cannot change this list.
     */
    private final List<GalleryMediaItem> selected = new ArrayList<>();
    /**
     * Zero or below means no limit, because insertItem checks the limit only when this is
     * positive.
     */
    private int maxCount;
    private OnItemClickListener listener;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setItems(List<GalleryMediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<GalleryMediaItem> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<GalleryMediaItem> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    /**
     * Replaces the list as given but does not set the items' isSelected flags, redraw, or tell the
     * listener.
     */
    public void setSelectedItems(List<GalleryMediaItem> chosen) {
        selected.clear();
        selected.addAll(chosen);
    }

    public void addItem(GalleryMediaItem item) {
        // Appends at the end of the chosen order.
        insertItem(item, selected.size());
    }

    public void insertItem(GalleryMediaItem item, int position) {
        // Duplicates are matched by identity, since GalleryMediaItem has no equals. A full
        // selection ignores the call: with maxCount 9 and 9 chosen, a tenth is not added and
        // isSelected stays false.
        if (selected.contains(item) || (maxCount > 0 && selected.size() >= maxCount)) {
            return;
        }
        item.isSelected = true;
        // The position is clamped into the list: with 4 chosen, -3 inserts at 0 and 20 inserts at
        // 4.
        selected.add(Math.min(Math.max(position, 0), selected.size()), item);
        changed();
    }

    public void release() {
        listener = null;
    }

    /**
     * Redraws every cell, because a change of selection alters the alpha of cells that may be
     * anywhere in the grid.
     */
    private void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCountChanged(selected.size());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView picture = new ImageView(context);
        // Cells are a third of the parent's width tall, e.g. 360 for a width of 1080; before
        // layout the width is 0, so the cell wraps its content.
        int side = parent.getWidth() / 3;
        picture.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side > 0 ? side : ViewGroup.LayoutParams.WRAP_CONTENT));
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Cell(picture);
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        final GalleryMediaItem item = items.get(position);
        ImageView picture = (ImageView) cell.itemView;
        picture.setImageURI(item.path == null ? null : Uri.fromFile(new File(item.path)));
        // Half alpha is the only mark of a chosen cell.
        picture.setAlpha(item.isSelected ? 0.5f : 1f);
        picture.setOnClickListener(v -> {
            // A chosen cell is released here without asking the listener. An unchosen cell that is
            // not disabled goes to onItemClick, which decides whether to choose it, and a disabled
            // one ignores the tap.
            if (item.isSelected) {
                item.isSelected = false;
                selected.remove(item);
                changed();
            } else if (listener != null && !item.disable) {
                listener.onItemClick(item);
            }
        });
    }

    static class Cell extends RecyclerView.ViewHolder {
        Cell(ImageView picture) {
            super(picture);
        }
    }
}
