/*
 * Adds to ReadableConfig a typed option key, made from a fixed id string and the Executor class,
 * for storing and reading an I/O executor.
 */
package app;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface IoExecutorConfig extends ReadableConfig {

    /** Option: executor used for camera I/O. */

    Config.Option<Executor> IO_EXECUTOR_KEY =
            Config.Option.create(
                    "camerax.core.io.ioExecutor", Executor.class);
}
