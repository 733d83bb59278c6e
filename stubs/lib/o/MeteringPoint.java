// Stand-in for CameraX's MeteringPoint (androidx.camera.core, in no registry here; the tree's copies name it
// o.MeteringPoint): a point for focus and metering. No camera runs here.
package o;

public interface MeteringPoint {
}
