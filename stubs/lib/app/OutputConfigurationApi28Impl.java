// Stand-in for CameraX's OutputConfigurationCompatApi28Impl (androidx.camera.camera2.internal.compat, in no registry
// here; the tree's copies name it app.OutputConfigurationApi28Impl): the platform OutputConfiguration as on API 26.
package app;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

class OutputConfigurationApi28Impl extends OutputConfigurationApi26Impl {

    OutputConfigurationApi28Impl(Surface surface) {
        super(surface);
    }

    OutputConfigurationApi28Impl(Object outputConfiguration) {
        super(outputConfiguration);
    }

    static OutputConfigurationApi28Impl wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationApi28Impl((Object) outputConfiguration);
    }
}
