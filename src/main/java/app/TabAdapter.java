/*
 * Abstract adapter that supplies a tab container, a tab item view for each position and a count,
 * with a per-position scale that defaults to 1. It keeps its own DataSetObservable, so observers
 * registered through it are told when notifyDataChanged is called.
 */
package app;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class TabAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract TabContainer createTabContainer(Context context);

    public abstract TabItemView createContentHeight(Context context, int i);

    public abstract int getCount();

    public float getScale(Context context, int i) {
        return 1.0f;
    }

    public final void registerObserver(DataSetObserver dataSetObserver) {
        this.observable.registerObserver(dataSetObserver);
    }

    public final void unregisterObserver(DataSetObserver dataSetObserver) {
        this.observable.unregisterObserver(dataSetObserver);
    }

    public final void notifyDataChanged() {
        this.observable.notifyChanged();
    }
}
