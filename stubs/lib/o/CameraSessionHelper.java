// Stand-in for the helpers of CameraX's CameraDeviceCompatBaseImpl (androidx.camera.camera2.internal.compat, in no
// registry here; the tree's copies name them o.CameraSessionHelper): the handler that a session's callbacks run
// on, the check made before a session is built, and the surfaces of the outputs.
package o;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.view.Surface;

import app.OutputConfigurationWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class CameraSessionHelper {

    private CameraSessionHelper() {
    }

    static final class HandlerParams {
        final Handler handler;

        HandlerParams(Handler handler) {
            this.handler = handler;
        }
    }

    static void validate(CameraDevice device, SessionConfig config) {
        Objects.requireNonNull(device);
        Objects.requireNonNull(config);
        Objects.requireNonNull(config.getOutputConfigs());
    }

    static List<Surface> toSurfaces(List<OutputConfigurationWrapper> outputs) {
        List<Surface> surfaces = new ArrayList<>(outputs.size());
        for (OutputConfigurationWrapper output : outputs) {
            surfaces.add(output.getSurface());
        }
        return surfaces;
    }
}
