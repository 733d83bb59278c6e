package common;

import android.view.View;
import android.widget.LinearLayout;

import com.quavatro.tenon.login.ui.widget.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class WheelRecycler {

	// References to items
	private List<View> visibleViews;
	/**
	 * Both lists are created on the first recycle. Until then they are null and the getters return
	 * null.
	 */
	private List<View> cachedViews;

	// Wheel
	private WheelView wheelView;

	/**
	 * Constructor
	 */
	public WheelRecycler(WheelView wheel) {
		wheelView = wheel;
	}

	/**
	 * Recycles items from specified layout
	 * 
	 * @param layout
	 *            the layout containing items to be cached
	 * @param firstItem
	 *            the number of first item in layout
	 * @param range
	 *            the range of current wheel items
	 * @return the new value of first item number
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemRange range) {
		int index = firstItem;
		// i advances only when a view is kept, because removing shifts the next child into slot i.
		// index advances for every child.
		for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				recycle(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				// Only removals at the head move firstItem. Example: firstItem 5, children 5, 6, 7
				// and a range starting at 7 remove 5 and 6, returning 7.
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}

	/**
	 * Gets a recycled view of an item inside the adapter range
	 * 
	 * @return the view or null
	 */
	public View getFirstVisibleView() {
		return removeFirst(visibleViews);
	}

	/**
	 * Gets a recycled view of an item outside the adapter range
	 * 
	 * @return the view or null
	 */
	public View getFirstCachedView() {
		return removeFirst(cachedViews);
	}

	/**
	 * Clears all views
	 */
	public void clearViews() {
		if (visibleViews != null) {
			visibleViews.clear();
		}
		if (cachedViews != null) {
			cachedViews.clear();
		}
	}

	/**
	 * Adds view to list
	 * 
	 * @param view
	 *            the view to be added
	 * @param views
	 *            the views list
	 * @return the same list with added view
	 */
	private List<View> addToList(View view, List<View> views) {
		if (views == null) {
			views = new LinkedList<View>();
		}
		views.add(view);
		return views;
	}

	/**
	 * Caches view
	 * 
	 * @param view
	 *            the view to cache
	 * @param index
	 *            the index of view
	 */
	private void recycle(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();
		// In a cyclic wheel, out-of-range indexes still go to the visible list.
		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
			// cache views outside the adapter range
			cachedViews = addToList(view, cachedViews);
		} else {
			// shift a negative index into the adapter range
			while (index < 0) {
				index = count + index;
			}
			visibleViews = addToList(view, visibleViews);
		}
	}

	/**
	 * Removes and returns the first view of the specified list.
	 * 
	 * @param list
	 *            the list to remove items from
	 * @return the view or null
	 */
	private View removeFirst(List<View> list) {
		if (list != null && list.size() > 0) {
			View view = list.get(0);
			// Views come back in the order they were recycled.
			list.remove(0);
			return view;
		}
		return null;
	}
}
