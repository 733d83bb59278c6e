// Stand-in for CameraX's CameraSelector (androidx.camera.core, in no registry here; the tree's copies name it
// app.CameraSelection): a use case option's value type; nothing in the tree calls a member of it.
package app;

public final class CameraSelection {
}
