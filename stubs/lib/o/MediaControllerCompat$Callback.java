// Stand-in for CameraX's CaptureStage and its default stage (androidx.camera.core.impl, in no registry here; the
// tree's copies name them o.MediaControllerCompat$Callback and its getFirst). No camera runs here, so a stage
// carries nothing.
package o;

public interface MediaControllerCompat$Callback {

    final class getFirst implements MediaControllerCompat$Callback {
    }
}
