/*
 * Base adapter for a paging view. Each ViewGroup method casts its container to View and forwards
 * to the deprecated View overload, so a subclass may override either form. instantiateItem and
 * destroyItem throw UnsupportedOperationException unless one of their forms is overridden. Data
 * changes reach one dedicated pager observer and every observer registered with the
 * DataSetObservable.
 */
package o;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
    private final DataSetObservable mObservable = new DataSetObservable();
    /**
     * Single pager observer, read and written only inside synchronized (this).
     */
    private DataSetObserver mViewPagerObserver;

    public void startUpdate(ViewGroup viewGroup) {
        startUpdate((View) viewGroup);
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return instantiateItem((View) viewGroup, i);
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        destroyItem((View) viewGroup, i, obj);
    }

    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        setPrimaryItem((View) viewGroup, i, obj);
    }

    public void finishUpdate(ViewGroup viewGroup) {
        finishUpdate((View) viewGroup);
    }

    public abstract int getCount();

    @Deprecated
    public Object instantiateItem(View view, int i) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public abstract boolean isViewFromObject(View view, Object obj);

    @Deprecated
    public void destroyItem(View view, int i, Object obj) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void notifyDataSetChanged() {
        // The pager observer is told first, under the lock; the registered observers are notified
        // after the lock is released.
        synchronized (this) {
            if (this.mViewPagerObserver != null) {
                this.mViewPagerObserver.onChanged();
            }
        }
        this.mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Observers registered here are notified on every notifyDataSetChanged call, after the
        // pager observer.
        this.mObservable.registerObserver(dataSetObserver);
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.mObservable.unregisterObserver(dataSetObserver);
    }

    public void setViewPagerObserver(DataSetObserver dataSetObserver) {
        synchronized (this) {
            this.mViewPagerObserver = dataSetObserver;
        }
    }

    public CharSequence getPageTitle(int i) {
        return null;
    }

    /**
     * Each page gets the full 1.0 width unless a subclass overrides this.
     */
    public float getPageWidth(int i) {
        return 1.0f;
    }

    @Deprecated
    public void startUpdate(View view) {
    }

    @Deprecated
    public void finishUpdate(View view) {
    }

    @Deprecated
    public void setPrimaryItem(View view, int i, Object obj) {
    }

    public int getItemPosition(Object obj) {
        return -1;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    /**
     * No state is saved by default, so restoreState has nothing to read.
     */
    public Parcelable saveState() {
        return null;
    }
}
