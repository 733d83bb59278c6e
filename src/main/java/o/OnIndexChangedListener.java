/*
 * Callback interface that receives the new index when an index change is reported.
 */
package o;

public interface OnIndexChangedListener {
    void onIndexChanged(int newIndex);
}
