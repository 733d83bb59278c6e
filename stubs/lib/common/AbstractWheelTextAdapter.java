// Stand-in for android-wheel's AbstractWheelTextAdapter (kankan.wheel, in no registry; the tree's WheelView and
// WheelViewAdapter stand for the rest of the library): a wheel adapter whose items are text in an inflated item layout.
// Only the members that the date wheels (login's DateWheelView) call.
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavatro.tenon.login.ui.widget.wheel.WheelViewAdapter;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    private int textSize; // 0: the item layout's own size

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected abstract CharSequence getItemText(int index);

    public void configureItemView(TextView text) {
        if (textSize > 0) text.setTextSize(textSize);
    }

    /** The item's view (inflated unless [convertView] is given) with the item's text in it. */
    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) return null;
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        TextView text = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
        if (text != null) {
            CharSequence value = getItemText(index);
            text.setText(value == null ? "" : value);
            configureItemView(text);
        }
        return convertView;
    }
}
