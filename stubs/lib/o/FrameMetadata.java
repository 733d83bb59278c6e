// Stand-in for CameraX's ImageInfo (androidx.camera.core, in no registry here; the tree's ImageProxy copy o.ImageFrame
// names it o.FrameMetadata): the metadata of one frame. No camera gives frames here.
package o;

public interface FrameMetadata {
}
