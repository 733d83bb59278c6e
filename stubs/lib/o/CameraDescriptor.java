// Stand-in for CameraX's camera description that a ConfigProvider is asked about (androidx.camera, in no registry
// here; the tree's copies name it o.CameraDescriptor). No camera runs here, so it has nothing to tell.
package o;

public interface CameraDescriptor {
}
