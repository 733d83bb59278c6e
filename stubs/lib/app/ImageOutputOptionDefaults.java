// Stand-in for the default bodies of CameraX's ImageOutputConfig getters (androidx.camera.core.impl, in no registry
// here; the tree's copies name them app.ImageOutputOptionDefaults): each reads its option from the config.
package app;

import android.util.Pair;
import android.util.Size;

import java.util.List;

public final class ImageOutputOptionDefaults {

    private ImageOutputOptionDefaults() {
    }

    public static boolean hasTargetAspectRatio(ImageOutputOptions config) {
        return config.containsOption(ImageOutputOptions.OPTION_TARGET_ASPECT_RATIO);
    }

    public static int getTargetAspectRatio(ImageOutputOptions config) {
        return config.retrieveOption(ImageOutputOptions.OPTION_TARGET_ASPECT_RATIO);
    }

    public static int getTargetRotation(ImageOutputOptions config) {
        return config.retrieveOption(ImageOutputOptions.OPTION_TARGET_ROTATION);
    }

    public static int getTargetRotation(ImageOutputOptions config, int valueIfMissing) {
        return config.retrieveOption(ImageOutputOptions.OPTION_TARGET_ROTATION, valueIfMissing);
    }

    public static Size getTargetResolution(ImageOutputOptions config, Size valueIfMissing) {
        return config.retrieveOption(ImageOutputOptions.OPTION_TARGET_RESOLUTION, valueIfMissing);
    }

    public static Size getDefaultResolution(ImageOutputOptions config, Size valueIfMissing) {
        return config.retrieveOption(ImageOutputOptions.OPTION_DEFAULT_RESOLUTION, valueIfMissing);
    }

    public static Size getMaxResolution(ImageOutputOptions config, Size valueIfMissing) {
        return config.retrieveOption(ImageOutputOptions.OPTION_MAX_RESOLUTION, valueIfMissing);
    }

    public static List<Pair<Integer, Size[]>> getSupportedResolutions(ImageOutputOptions config,
                                                                      List<Pair<Integer, Size[]>> valueIfMissing) {
        return config.retrieveOption(ImageOutputOptions.OPTION_SUPPORTED_RESOLUTIONS, valueIfMissing);
    }
}
