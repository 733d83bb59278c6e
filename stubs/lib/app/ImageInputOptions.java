// Stand-in for CameraX's ImageInputConfig (androidx.camera.core.impl, in no registry here; the tree's copies name
// it app.ImageInputOptions): the image format that a use case takes in.
package app;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

public interface ImageInputOptions extends ReadableConfig {

    Config.Option<Integer> OPTION_INPUT_FORMAT =
            Config.Option.create("camerax.core.imageInput.inputFormat", int.class);

    int getInputFormat();
}
