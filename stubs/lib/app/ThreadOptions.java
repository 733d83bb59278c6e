// Stand-in for CameraX's ThreadConfig (androidx.camera.core.internal, in no registry here; the tree's copies name
// it app.ThreadOptions): the executor that a use case's background work runs on.
package app;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface ThreadOptions extends ReadableConfig {

    Config.Option<Executor> OPTION_BACKGROUND_EXECUTOR =
            Config.Option.create("camerax.core.thread.backgroundExecutor", Executor.class);

    Executor getBackgroundExecutor(Executor valueIfMissing);
}
