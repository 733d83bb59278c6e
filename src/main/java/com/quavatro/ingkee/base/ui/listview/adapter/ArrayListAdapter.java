package com.quavatro.ingkee.base.ui.listview.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter using a List as data.
 *
 * @param <T> the object class bound to the UI row.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    /**
     * The list of objects that are bound to the UI
     */
    public List<T> items;
    /**
     * The automatically created inflater
     */
    public LayoutInflater inflater;
    /**
     * The context passed to the constructor
     */
    protected Context context;

    /**
     * Construct a list adapter
     */
    public ArrayListAdapter(Context context) {
        // The inflater is created once from this context and handed to every createHolder call.
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Creates the holder for a new row.
     * Subclasses override this; the default returns null.
     *
     * @param pos      current position
     * @param inflater current inflater
     * @return the holder for the row
     */
    protected Holder<T> createHolder(int pos, LayoutInflater inflater) {
        return null;
    }

    /**
     * Get the row items size
     */
    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return (this.items != null) ? this.items.size() : 0;
    }

    /**
     * Get one row item
     */
    @Override
    public T getItem(int position) {

        // A null list or an out-of-range position yields null, which is then passed to bind.
        if (this.items != null && position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }

        return null;
    }

    /**
     * Get the row id
     */
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     * A new row gets its holder from createHolder, a reused row takes it from the view's tag.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("ArrayListAdapter", "getView:position:" + position);

        Holder<T> holder = null;

        // A new row stores its holder in the view tag, so reused rows skip createHolder. Every
        // reused view must carry a holder tag.
        if (convertView == null) {
            holder = createHolder(position, inflater);
            convertView = holder.getItemView();
            if (convertView != null)
                convertView.setTag(holder);
        } else {
            holder = (Holder<T>) convertView.getTag();
        }

        // If the holder produced no view, nothing is bound and null is returned.
        if (convertView != null) {
            holder.bind(getItem(position), position);
        }

        return convertView;
    }

    /**
     * Update the item in the adapter and notify UI
     */
    public void setItems(List<T> items) {

        // The given list itself is kept. Later changes to it need another notifyDataSetChanged.
        this.items = items;
        this.notifyDataSetChanged();
    }

    //---------------------------------------------
    //              Holder pattern interface
    //---------------------------------------------

    public static interface Holder<T> {

        /**
         * Get the view associated with the holder
         */
        View getItemView();

        /**
         * Bind an item value with the holder
         */
        void bind(T item, int position);
    }

    //---------------------------------------------
    //              Base Holder class
    //---------------------------------------------

    public static abstract class BaseHolder<T> implements Holder<T> {

        /**
         * The view associated with the holder
         */
        protected View itemView;

        /**
         * Construct a holder
         *
         * @param inflater current inflater
         */
        public BaseHolder(LayoutInflater inflater) {
            // Inflating with a null root leaves the root's layout attributes unapplied until the
            // parent list assigns its own.
            this.itemView = inflater.inflate(this.getLayoutId(), null);
        }

        /**
         * Get the list cell layout id
         */
        public abstract int getLayoutId();

        /**
         * Get a child view of the current holder item view
         *
         * @param id the child view id
         * @return the view
         */
        public View findViewById(int id) {

            if (this.itemView == null) {
                return null;
            }

            return this.itemView.findViewById(id);
        }

        @Override
        public View getItemView() {
            return this.itemView;
        }
    }
}
