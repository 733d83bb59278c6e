// Stand-in for CameraX's OutputConfigurationCompatApi24Impl (androidx.camera.camera2.internal.compat, in no registry
// here; the tree's copies name it app.OutputConfigurationApi24Impl): wraps the platform OutputConfiguration.
package app;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

class OutputConfigurationApi24Impl extends OutputConfigurationBaseImpl {

    OutputConfigurationApi24Impl(Surface surface) {
        super(new OutputConfiguration(surface));
    }

    OutputConfigurationApi24Impl(Object outputConfiguration) {
        super(outputConfiguration);
    }

    static OutputConfigurationApi24Impl wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationApi24Impl((Object) outputConfiguration);
    }

    @Override
    public Surface getSurface() {
        return ((OutputConfiguration) object).getSurface();
    }
}
