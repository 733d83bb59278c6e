package com.quavatro.ingkee.base.ui.listview.cell;

import common.ItemAdapter;
import recycler.Cell;

/**
 * A cell that can also be given an ItemAdapter of any type.
 */
public interface NotifyPropertyChangedCell<T> extends Cell<T> {
    public void setAdapter(ItemAdapter<?> adapter);
}
