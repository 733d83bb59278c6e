// Stand-in for CameraX's CaptureProcessor (androidx.camera.core.impl, in no registry here): a preview option's
// value type; nothing in the tree calls a member of it.
package app;

public interface CaptureProcessor {
}
