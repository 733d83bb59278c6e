// Stand-in for CameraX's ImageOutputConfig (androidx.camera.core.impl, in no registry here; the tree's copies name
// it app.ImageOutputOptions): rotation, aspect ratio and resolutions of a use case's output images.
package app;

import android.util.Pair;
import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.List;

/**
 * None of these getters has a body, so each config that implements this must read its own options;
 * CameraX's ImageOutputConfig gives them default bodies that read the option.
 */
public interface ImageOutputOptions extends ReadableConfig {

    Config.Option<Integer> OPTION_TARGET_ASPECT_RATIO =
            Config.Option.create("camerax.core.imageOutput.targetAspectRatio", int.class);
    Config.Option<Integer> OPTION_TARGET_ROTATION =
            Config.Option.create("camerax.core.imageOutput.targetRotation", int.class);
    Config.Option<Size> OPTION_TARGET_RESOLUTION =
            Config.Option.create("camerax.core.imageOutput.targetResolution", Size.class);
    Config.Option<Size> OPTION_DEFAULT_RESOLUTION =
            Config.Option.create("camerax.core.imageOutput.defaultResolution", Size.class);
    Config.Option<Size> OPTION_MAX_RESOLUTION =
            Config.Option.create("camerax.core.imageOutput.maxResolution", Size.class);
    Config.Option<List<Pair<Integer, Size[]>>> OPTION_SUPPORTED_RESOLUTIONS =
            Config.Option.create("camerax.core.imageOutput.supportedResolutions", List.class);

    boolean hasTargetAspectRatio();

    int getTargetAspectRatio();

    int getTargetRotation();

    int getTargetRotation(int valueIfMissing);

    Size getTargetResolution(Size valueIfMissing);

    Size getDefaultResolution(Size valueIfMissing);

    Size getMaxResolution(Size valueIfMissing);

    List<Pair<Integer, Size[]>> getSupportedResolutions(List<Pair<Integer, Size[]>> valueIfMissing);
}
