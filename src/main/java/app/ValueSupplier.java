package app;

/**
 * Single-method supplier of a T, usable as a lambda target.
 */
public interface ValueSupplier<T> {
    T get();
}
