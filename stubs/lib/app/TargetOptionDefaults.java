// Stand-in for the default body of CameraX's TargetConfig getter (androidx.camera.core.internal, in no registry
// here; the tree's copies name it app.TargetOptionDefaults): reads the target's name from the config.
package app;

import internal.CameraTargetConfig;

public final class TargetOptionDefaults {

    private TargetOptionDefaults() {
    }

    public static String getTargetName(CameraTargetConfig<?> config, String valueIfMissing) {
        return config.retrieveOption(CameraTargetConfig.TARGET_NAME_OPTION, valueIfMissing);
    }
}
