// Stand-in for AigeStudio's WheelPicker (com.aigestudio.wheelpicker.WheelPicker, not on Maven Central): a wheel that
// shows each item of its data as text (String.valueOf) and reports the position the user scrolled to; built on the
// platform NumberPicker, not cyclic, without the library's drawing options.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelPicker extends NumberPicker {
    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<?> data) {
        String[] labels = new String[data == null ? 0 : data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        // The shown values must never be fewer than the range, so the old ones go first.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, labels.length - 1));
        setDisplayedValues(labels.length == 0 ? null : labels);
        setWrapSelectorWheel(false);
    }

    /** Selects position (kept within the data); the stand-in does not animate. */
    public void setSelectedItemPosition(int position, boolean animated) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), position)));
    }

    public int getCurrentItemPosition() {
        return getValue();
    }
}
