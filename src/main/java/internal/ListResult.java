/*
 * Carries one page of list items with its offset, total count and position, plus a Callback
 * through which a producer returns a result code with that page.
 */
package internal;

import java.util.Collections;
import java.util.List;

class ListResult<T> {
    public final List<T> itemList;
    public final int offset;
    public final int totalCount;
    public final int position;
    private static final ListResult EMPTY_RESULT = new ListResult<>(
            Collections.emptyList(), 0);
    private static final ListResult DEFAULT_RESULT = new ListResult<>(
            Collections.emptyList(), 0);

    /**
     * Returns one shared instance for every T: its list is empty, and its offset, total count and
     * position are all zero.
     */
    static <T> ListResult<T> defaultResult() {
        return DEFAULT_RESULT;
    }

    ListResult(List<T> itemList, int offset, int totalCount, int position) {
        this.itemList = itemList;
        this.offset = offset;
        this.totalCount = totalCount;
        this.position = position;
    }

    /**
     * In this short form, offset and total count stay zero; only the items and the position are
     * kept.
     */
    ListResult(List<T> itemList, int position) {
        this.itemList = itemList;
        this.offset = 0;
        this.totalCount = 0;
        this.position = position;
    }

    @Override
    public String toString() {
        return "Result " + offset
                + ", " + itemList
                + ", " + totalCount
                + ", offset " + position;
    }

    abstract static class Callback<T> {
        public abstract void onResult(int resultCode, ListResult<T> result);
    }
}
