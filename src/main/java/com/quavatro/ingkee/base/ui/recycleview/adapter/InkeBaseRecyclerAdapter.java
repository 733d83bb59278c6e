/*
 * Adapter for lists whose elements are ListItem entries: each entry's getItemType picks the row's
 * view type and its getData payload is passed to the holder's bind. Positions outside the list and
 * null entries are tolerated, giving view type 0 and no bind.
 */
package com.quavatro.ingkee.base.ui.recycleview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import o.BaseViewHolder;
import o.ListItem;

public class InkeBaseRecyclerAdapter extends BaseRecyclerAdapter {

    public InkeBaseRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because buildViewHolder only produces BaseViewHolder instances.
        bindItem((BaseViewHolder) holder, position);
    }

    public void bindItem(BaseViewHolder baseHolder, int position) {
        List<ListItem> list = getData();

        // An empty list or an out-of-range position skips binding. For example, position 5 in a
        // five-item list fails the last test, because the highest index is 4.
        if (list == null || list.size() == 0 || position > list.size() - 1) {
            return;
        }

        ListItem listItem = list.get(position);
        if (listItem != null) {
            baseHolder.bind(listItem.getData(), position);
        } else {
            return;
        }
    }


    @Override
    public int getItemViewType(int position) {
        List<ListItem> list = getData();
        if (list == null || list.size() == 0 || position > list.size() - 1) {
            // Type 0 is the fallback for missing or null entries. Like any type other than
            // Integer.MAX_VALUE, it goes to onCreateItemViewHolder.
            return 0;
        }
        ListItem listItem = list.get(position);
        if (listItem != null) {
            return listItem.getItemType();
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        if (getData() == null) {
            return 0;
        }
        return getData().size();
    }
}
