/*
 * Builds ViewPager pages once per position and reuses them: instantiateItem looks the position up
 * in the cache, calls createItem only on a miss, then always calls updateItem before returning.
 * destroyItem passes the page to bindItem and leaves the cache entry in place, so a page that
 * comes back into range is reused rather than rebuilt.
 */
package o;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class CachingViewFactory extends PagerAdapter {
    private SparseArray<Object> cache;

    public CachingViewFactory() {
        this.cache = new SparseArray<Object>();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        Object item = this.cache.get(position);
        // A null from createItem is stored but still counts as a miss, so createItem runs again
        // for that position.
        if (item == null) {
            item = this.createItem(container, position);
            this.cache.put(position, item);
        }
        this.updateItem(container, item, position);
        return item;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        this.bindItem(container, position, object);
    }

    protected abstract void bindItem(final ViewGroup container, final int position, final Object item);

    protected abstract Object createItem(final ViewGroup container, final int position);

    protected abstract void updateItem(final ViewGroup container, final Object item, final int position);
}
