/*
 * Callback receiving an event's key, integer code, message and data.
 */
package app;

public interface EventCallback {
    void onEvent(String key, int code, String message, String data);
}
