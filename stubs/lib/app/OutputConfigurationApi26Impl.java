// Stand-in for CameraX's OutputConfigurationCompatApi26Impl (androidx.camera.camera2.internal.compat, in no registry
// here; the tree's copies name it app.OutputConfigurationApi26Impl): the platform OutputConfiguration as on API 24.
package app;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

class OutputConfigurationApi26Impl extends OutputConfigurationApi24Impl {

    OutputConfigurationApi26Impl(Surface surface) {
        super(surface);
    }

    OutputConfigurationApi26Impl(Object outputConfiguration) {
        super(outputConfiguration);
    }

    static OutputConfigurationApi26Impl wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationApi26Impl((Object) outputConfiguration);
    }
}
