package o;

/**
 * Whether a value may be taken (TimeoutConfig checks the server's timeouts with one).
 */
public interface Validator<T> {
    boolean isValid(T value);
}
