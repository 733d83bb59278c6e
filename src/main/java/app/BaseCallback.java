package app;

/**
 * Base of the callbacks that extend it (ExtendedCallback).
 */
public interface BaseCallback {
}
