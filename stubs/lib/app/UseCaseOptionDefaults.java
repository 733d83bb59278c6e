// Stand-in for the default bodies of CameraX's UseCaseConfig getters (androidx.camera.core.impl, in no registry
// here; the tree's copies name them app.UseCaseOptionDefaults): each reads its option from the config.
package app;

import androidx.camera.core.impl.SessionConfig;

public final class UseCaseOptionDefaults {

    private UseCaseOptionDefaults() {
    }

    public static SessionConfig getDefaultSessionConfig(UseCaseOptions<?> config, SessionConfig valueIfMissing) {
        return config.retrieveOption(UseCaseOptions.OPTION_DEFAULT_SESSION_CONFIG, valueIfMissing);
    }

    public static CaptureSettings getDefaultCaptureSettings(UseCaseOptions<?> config, CaptureSettings valueIfMissing) {
        return config.retrieveOption(UseCaseOptions.OPTION_DEFAULT_CAPTURE_CONFIG, valueIfMissing);
    }

    public static SessionConfig.OptionUnpacker getSessionOptionUnpacker(UseCaseOptions<?> config,
                                                                       SessionConfig.OptionUnpacker valueIfMissing) {
        return config.retrieveOption(UseCaseOptions.OPTION_SESSION_CONFIG_UNPACKER, valueIfMissing);
    }

    public static CaptureSettings.OptionUnpacker getCaptureOptionUnpacker(UseCaseOptions<?> config,
                                                                         CaptureSettings.OptionUnpacker valueIfMissing) {
        return config.retrieveOption(UseCaseOptions.OPTION_CAPTURE_CONFIG_UNPACKER, valueIfMissing);
    }

    public static int getSurfaceOccupancyPriority(UseCaseOptions<?> config, int valueIfMissing) {
        return config.retrieveOption(UseCaseOptions.OPTION_SURFACE_OCCUPANCY_PRIORITY, valueIfMissing);
    }

    public static CameraSelection getCameraSelection(UseCaseOptions<?> config, CameraSelection valueIfMissing) {
        return config.retrieveOption(UseCaseOptions.OPTION_CAMERA_SELECTOR, valueIfMissing);
    }
}
