// Stand-in for CameraX's ViewPort (androidx.camera.core, in no registry here; the tree's UseCaseGroup copy names it
// o.GroupConfig): what a group of use cases shares. No camera runs here.
package o;

public interface GroupConfig {
}
