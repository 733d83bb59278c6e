// Stand-in for CameraX's UseCase (androidx.camera.core, in no registry here): one use of the camera (preview,
// capture, analysis) as the tree's copies hold it. No camera runs here, so it has nothing of its own.
package androidx.camera.core;

public abstract class UseCase {

    /** Hears a use case being attached to and detached from a camera. */
    public interface EventCallback {
    }

    /** A use case's state, as the tree's state resolver (o/StateResolver) hands it on. */
    public enum getUrl {
        ACTIVE, INACTIVE
    }
}
