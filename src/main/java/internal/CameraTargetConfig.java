/*
 * Declares a read-only config view carrying two CameraX options, a target class and a target name,
 * each stored under its own string key.
 */
package internal;

import androidx.annotation.RestrictTo;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

public interface CameraTargetConfig<T> extends ReadableConfig {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    Config.Option<Class<?>> TARGET_CLASS_OPTION =
            Config.Option.create("camerax.core.target.class", Class.class);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    Config.Option<String> TARGET_NAME_OPTION =
            Config.Option.create("camerax.core.target.name", String.class);

    String getTargetName(String str);

}
