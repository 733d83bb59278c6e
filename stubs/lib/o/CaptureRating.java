// Stand-in for a capture result's rating that the tree's copy of CameraX's CameraCaptureResult (o.CaptureMetadata)
// reports (androidx.camera, in no registry here). No camera gives results here.
package o;

public interface CaptureRating {
}
