// Stand-in for CameraX's CaptureBundle (androidx.camera.core.impl, in no registry here; the tree's copies name it
// o.StageBundle): the capture stages of one capture.
package o;

import java.util.List;

public interface StageBundle {

    List<MediaControllerCompat$Callback> getStages();
}
