/*
 * A base callback whose onCaptured does nothing until a subclass overrides it.
 */
package o;

public abstract class PositionCallback {
    public void onCaptured(TaskResultCallback callback) {

    }
}
