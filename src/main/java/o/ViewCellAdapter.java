/*
 * List adapter that builds each new cell from viewClass through reflection and reuses a recycled
 * view when one is given. It gives a NotifyPropertyChangedCell a reference back to this adapter,
 * then binds the item at the position through recycler.Cell.bindData.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavatro.ingkee.base.ui.listview.adapter.ArrayListAdapter;
import com.quavatro.ingkee.base.ui.listview.cell.NotifyPropertyChangedCell;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewCellAdapter<T> extends common.ItemAdapter<T> {
    private Class<?> viewClass;

    protected ViewCellAdapter(Context context, Class<?> viewClass) {
        // The cell class is kept here, so none is passed on.
        super(context, null);
        this.viewClass = viewClass;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View cell;
        if (view == null) {
            // Cells are created reflectively through their (Context) constructor.
            try {
                Constructor declaredConstructor = this.viewClass.getDeclaredConstructor(new Class[]{Context.class});
                // Lets a non-public constructor be invoked.
                declaredConstructor.setAccessible(true);
                cell = (View) declaredConstructor.newInstance(new Object[]{viewGroup.getContext()});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // On any reflection failure, cell stays null because view was null here; getView
                // then returns null with nothing bound.
                cell = view;
            } catch (InstantiationException e) {
                e.printStackTrace();
                cell = view;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                cell = view;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                cell = view;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                cell = view;
            }
        } else {
            // A recycled view is used as is, with no check of its class.
            cell = view;
        }
        if (cell instanceof NotifyPropertyChangedCell) {
            ((NotifyPropertyChangedCell) cell).setAdapter(this);
        }
        // bindData needs the cell to be a recycler.Cell; the null check skips binding when
        // creation failed.
        if (cell != null) {
            ((recycler.Cell) cell).bindData(getItem(i), i);
        }
        return cell;
    }
}
