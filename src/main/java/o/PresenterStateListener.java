/*
 * Listener receiving int state codes with StateInfo, plus opaque extras to restore.
 */
package o;

public interface PresenterStateListener {
    void onStateChanged(int state, StateInfo info);
    void restoreState(Object extras);
}
