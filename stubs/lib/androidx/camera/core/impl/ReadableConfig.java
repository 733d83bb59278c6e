// Stand-in for CameraX's ReadableConfig (androidx.camera.core.impl, in no registry here): a holder of options that
// hands out the Config it reads them from.
package androidx.camera.core.impl;

public interface ReadableConfig extends Config {

    Config getConfig();
}
