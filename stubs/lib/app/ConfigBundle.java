// Stand-in for CameraX's OptionsBundle (androidx.camera.core.impl, in no registry here; the tree's copies name it
// app.ConfigBundle): a set of options that a use case's config reads. Nothing in the tree builds one.
package app;

import androidx.camera.core.impl.Config;

public interface ConfigBundle extends Config {
}
