/*
 * Feeds a ViewPager with pages that repeat the item list many times, so swiping seems endless.
 * getCount inflates the page count, and getRealPosition folds any pager position back onto an item
 * index. instantiateItem gets a page from the subclass factory, binds the folded item and adds its
 * view to the container. The view itself is the page key, which is why isViewFromObject compares
 * by identity and destroyItem removes the object as a view. setItems replaces the list and forces
 * every page to be rebuilt.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用有限数量的复制来实现ViewPager的循环滚动。
 */

public abstract class PagedAdapter<T> extends androidx.viewpager.widget.PagerAdapter {

    public int secondary;
    public int primary;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This runs while PagedAdapter is being constructed, before any subclass field or constructor
     * body, so an override of getInitialCapacity must not read subclass state.
     */
    private ArrayList<T> items = new ArrayList<T>(
        getInitialCapacity());

    public PagedAdapter(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public int getCount() {
        final int radio = items.size();
        // With two or more items the list repeats getMultiplier() times, e.g. 3 items × 50 = 150
        // pages. A single item gives 1 page and an empty list gives 0, so neither loops.
        return (radio > 1) ? radio * getMultiplier() : radio;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged destroys and rebuilds every
        // page instead of keeping it.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    /**
     * 根据位置创建item，然后根据位置绑定数据，最后添加到container
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final PageItem<T> item = createPage();
        if (item == null) {
            return null;
        }
        View view = item.getView();
        final int realPosition = getRealPosition(position);
        if (view != null) {
            // A click handler is attached only if a listener is set when the page is created. The
            // inner check covers a listener cleared later.
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, realPosition);
                        }
                    }
                });
            }
        }

        // The item comes from the folded index, but bind receives the raw pager position.
        item.bind(items.get(realPosition), position);
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    protected abstract PageItem<T> createPage();

    public int getRealPosition(int position) {
        if (items.size() == 0)
            return 0;
        // With 3 items, position 7 gives 1. A negative position such as -1 gives -1, and the
        // correction below turns it into 2.
        int sub = position % items.size();
        if (sub < 0) {
            sub += items.size();
        }
        return sub;
    }

    public T getItem(int position) {
        if ((items == null) || (items.size() == 0)) {
            return null;
        } else {
            int sub = getRealPosition(position);
            return items.get(sub);
        }
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // A null or empty argument leaves the list cleared, so getCount becomes 0.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it appear only after
     * notifyDataSetChanged.
     */
    public ArrayList<T> getItems() {
        return items;
    }

    public abstract static class PageItem<T> {

        public View view;
        public int primary;
        public int secondary;

        public PageItem(LayoutInflater inflater, int primary, int secondary) {
            try {
                // Inflated without a parent. If inflation throws, the exception is only printed
                // and view stays null. If inflation or onViewCreated throws, primary and secondary
                // stay 0.
                view = inflater.inflate(layoutRes(), null);
                if (view != null) {
                    // onViewCreated runs before primary and secondary are assigned, so it sees
                    // both as 0.
                    onViewCreated(view);
                }
                this.primary = primary;
                this.secondary = secondary;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        protected abstract int layoutRes();

        protected void onViewCreated(View view) {

        }

        public View getView() {
            return view;
        }

        public abstract void bind(T object, int position);
    }

    public int getMultiplier() {
        return 50;
    }

    /**
     * initial capacity of the item list
     */
    protected int getInitialCapacity() {
        return 5;
    }
}
