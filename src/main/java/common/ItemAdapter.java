package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavatro.ingkee.base.ui.listview.adapter.ArrayListAdapter;
import com.quavatro.ingkee.base.ui.listview.cell.NotifyPropertyChangedCell;

import java.util.List;

import recycler.Cell;

/**
 * List adapter whose rows are cells: each row is a view of the given cell class, made through its
 * (Context) constructor. A cell that reads the other items (NotifyPropertyChangedCell) is handed
 * this adapter before it binds.
 */
public class ItemAdapter<T> extends ArrayListAdapter<T> {

    private final Class<? extends View> cellClass;

    public ItemAdapter(Context context, Class<? extends View> cellClass) {
        super(context);
        this.cellClass = cellClass;
    }

    /** Shows the given items in place of the old ones. */
    public void updateData(List<T> data) {
        setItems(data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            try {
                cell = cellClass.getConstructor(Context.class).newInstance(parent.getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(cellClass.getName(), e);
            }
        }
        if (cell instanceof NotifyPropertyChangedCell) {
            ((NotifyPropertyChangedCell<T>) cell).setAdapter(this);
        }
        ((Cell<T>) cell).bindData(getItem(position), position);
        return cell;
    }
}
