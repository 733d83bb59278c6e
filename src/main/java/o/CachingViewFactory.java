package o;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Items are cached per position and never evicted, so a page returning to view reuses its earlier
 * object.
 */
public abstract class CachingViewFactory extends PagerAdapter {
    private SparseArray<Object> cache;

    public CachingViewFactory() {
        this.cache = new SparseArray<Object>();
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        Object o = this.cache.get(n);
        // A null from createItem is not cached and is rebuilt on the next call.
        if (o == null) {
            o = this.createItem(viewGroup, n);
            this.cache.put(n, o);
        }
        // Runs on both fresh and cached items.
        this.updateItem(viewGroup, o, n);
        return o;
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        // Destroying only calls bindItem; the item stays cached.
        this.bindItem(viewGroup, n, o);
    }

    protected abstract void bindItem(final ViewGroup p0, final int p1, final Object p2);

    protected abstract Object createItem(final ViewGroup p0, final int p1);

    protected abstract void updateItem(final ViewGroup p0, final Object p1, final int p2);
}
