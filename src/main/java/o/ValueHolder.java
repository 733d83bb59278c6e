package o;

/**
 * A mutable box for one value, for code that sets it from inside a callback.
 */
public final class ValueHolder<T> {
    private T value;

    private ValueHolder(T value) {
        this.value = value;
    }

    public static <T> ValueHolder<T> of(T value) {
        return new ValueHolder<>(value);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
