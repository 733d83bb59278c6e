// Stand-in for CameraX's CaptureConfig (androidx.camera.core.impl, in no registry here; the tree's copies name it
// app.CaptureSettings): a use case option's value type, with the unpacker type that fills one.
package app;

public final class CaptureSettings {

    /** Fills a capture config from a use case's options. */
    public interface OptionUnpacker {
    }
}
