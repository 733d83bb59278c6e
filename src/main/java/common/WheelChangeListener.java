package common;

import com.quavatro.tenon.login.ui.widget.wheel.WheelView;

/**
 * Listener notified when the value of a wheel changes.
 */
public interface WheelChangeListener {

	/**
	 * Called when the wheel value changes.
	 * 
	 * @param wheel
	 *            wheel view from that event is
	 * @param oldValue
	 *            old wheel value
	 * @param newValue
	 *            new wheel value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
