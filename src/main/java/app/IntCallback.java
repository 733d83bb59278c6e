/*
 * Single-method callback that receives one int result.
 */
package app;

public interface IntCallback {
    void onResult(int value);
}
