/*
 * Callback reporting the refreshing flag and the index of the current tab.
 */
package common;

public interface OnStateChangedListener {
    void onStateChanged(boolean refreshing, int currentTab);
}
