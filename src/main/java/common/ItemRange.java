package common;

/**
 * A run of wheel items: [count] items from [first] on (WheelRecycler.recycleItems).
 */
public class ItemRange {

	private final int first;
	private final int count;

	public ItemRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public boolean contains(int index) {
		return index >= first && index < first + count;
	}
}
