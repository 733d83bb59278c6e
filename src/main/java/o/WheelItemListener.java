/*
 * Callback telling which index a WheelView now has selected.
 */
package o;

import com.quavatro.tenon.login.ui.widget.wheel.WheelView;

public interface WheelItemListener {
    void onItemChanged(WheelView wheel, int selectedIndex);
}
