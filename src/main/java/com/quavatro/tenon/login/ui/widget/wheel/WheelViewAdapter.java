package com.quavatro.tenon.login.ui.widget.wheel;

/**
 * What a {@link WheelView} shows: written from its callers (common.WheelRecycler asks for the item count).
 */
public interface WheelViewAdapter {

	int getItemsCount();
}
