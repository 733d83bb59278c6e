// Stand-in for the default body of CameraX's ThreadConfig getter (androidx.camera.core.internal, in no registry
// here; the tree's copies name it app.ThreadOptionDefaults): reads the executor from the config.
package app;

import java.util.concurrent.Executor;

public final class ThreadOptionDefaults {

    private ThreadOptionDefaults() {
    }

    public static Executor getBackgroundExecutor(ThreadOptions config, Executor valueIfMissing) {
        return config.retrieveOption(ThreadOptions.OPTION_BACKGROUND_EXECUTOR, valueIfMissing);
    }
}
