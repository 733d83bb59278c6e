/*
 * Callback given an object of type T plus an int viewStart value.
 */
package o;

public interface OffsetConsumer<T> {
    void accept(T object, int viewStart);
}
