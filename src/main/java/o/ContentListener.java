/*
 * Callback pair notified when something starts and when it stops.
 */
package o;

public interface ContentListener {

    void onStart();

    void onStop();
}
