package recycler;

/**
 * A list row view that shows one item; the adapter hands it the item and its position.
 */
public interface Cell<T> {
    void bindData(T item, int position);
}
