/*
 * Declares what a list-style view needs from its data source: an item count, a view for each
 * index, a view for the empty state, and registration of observers that are told when the data
 * changes.
 */
package common;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface DataAdapter {
  int getCount();

  @SuppressWarnings("UnusedParameters")
  View getView(int index, View view, ViewGroup parent);

  @SuppressWarnings("UnusedParameters")
  View getEmptyView(View emptyView, ViewGroup parent);

  @SuppressWarnings("UnusedParameters")
  void registerDataSetObserver(DataSetObserver observer);

  @SuppressWarnings("UnusedParameters")
  void unregisterDataSetObserver(DataSetObserver observer);
}
