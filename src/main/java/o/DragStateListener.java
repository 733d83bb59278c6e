/*
 * A single callback signalling that a drag state has changed.
 */
package o;

public interface DragStateListener {
   void onDragStateChanged();
}
