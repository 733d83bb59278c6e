package com.quavatro.ingkee.base.ui.listview.cell;

import recycler.CellAdapter;
import recycler.Cell;

/**
 * A cell that can also be given a CellAdapter of any type.
 */
public interface NotifyPropertyChangedCell<T> extends Cell<T> {
    public void setAdapter(CellAdapter<?> adapter);
}
