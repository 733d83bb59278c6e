/*
 * A generic RecyclerView adapter base that keeps the item list and builds view holders for it.
 * buildViewHolder inflates the common "loading more" footer for view type Integer.MAX_VALUE and
 * hands every other type to the subclass's onCreateItemViewHolder. The item click listener is
 * attached to a holder only when the holder is created, so it must be set before the list first
 * lays out to reach all rows.
 */
package com.quavatro.ingkee.base.ui.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.ingkee.base.ui.R;

import java.util.ArrayList;
import java.util.List;

import o.BaseViewHolder;
import o.LoadingMoreViewHolder;
import o.OnItemClickListener;
import o.OnListSizeChangedListener;

public abstract class BaseRecyclerAdapter<FT> extends RecyclerView.Adapter {


    /**
     * Starts as an empty list so getItemCount and addItem work before setData is called.
     */
    protected List<FT> data = new ArrayList();
    public LayoutInflater inflater;

    private OnItemClickListener onItemClickListener;
    private OnListSizeChangedListener onListSizeChangedListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list itself, so addItem later changes that same list. No change is
     * signalled here, so the caller must notify the adapter after replacing the data.
     */
    public void setData(List<FT> data) {
        this.data = data;
    }

    public List<FT> getData() {
        return this.data;
    }

    public void addItem(FT item) {
        // The item is appended at the old size, so with three items the insert is reported as one
        // item at index 3.
        int oldSize = data.size();
        data.add(item);
        notifyItemRangeInserted(oldSize, 1);
    }

    /**
     * position must be between 0 and the current size inclusive, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void addItem(FT item, int position) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            // view type of the "loading more" footer
            case Integer.MAX_VALUE: {
                View view = inflater.inflate(R.layout.common_loading_more, parent, false);
                viewHolder = new LoadingMoreViewHolder(view);
            }
            break;

            default: {
                viewHolder = onCreateItemViewHolder(parent, viewType);
            }
            break;
        }
        // Holders created before the listener was set keep no listener; RecyclerView reuses them
        // rather than creating them again.
        if (onItemClickListener != null) {
            viewHolder.setOnItemClick(onItemClickListener);
        }
        return viewHolder;
    }

    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // A null list from setData counts as empty instead of failing.
        return data != null ? data.size() : 0;
    }

    public void setOnListSizeChangedListener(OnListSizeChangedListener onListSizeChangedListener) {
        this.onListSizeChangedListener = onListSizeChangedListener;
    }
}
