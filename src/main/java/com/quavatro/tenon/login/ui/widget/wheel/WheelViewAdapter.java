package com.quavatro.tenon.login.ui.widget.wheel;

/**
 * What a {@link WheelView} shows (common.WheelRecycler asks it for the item count).
 */
public interface WheelViewAdapter {

	int getItemsCount();
}
