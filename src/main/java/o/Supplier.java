/*
 * A single-method source of values of type T, read through get().
 */
package o;

public interface Supplier<T> {
    T get();
}
