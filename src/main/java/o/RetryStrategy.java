package o;

/** How often, and after how long, a request is sent again when it could not reach the server. */
public interface RetryStrategy {
    int maxRetries();

    /** Milliseconds to wait before the given retry (1 for the first). */
    long delay(int retry);
}
