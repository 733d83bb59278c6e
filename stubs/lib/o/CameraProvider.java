// Stand-in for CameraX's CameraFactory (androidx.camera.core.impl, in no registry here; the tree's copies name it
// o.CameraProvider): the ids of the cameras that can be opened.
package o;

import androidx.camera.core.CameraUnavailableException;

import java.util.Set;

public interface CameraProvider {

    Set<String> getCameraIds() throws CameraUnavailableException;
}
