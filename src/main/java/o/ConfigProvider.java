/*
 * Supplies a Config of type C for a given camera descriptor.
 */
package o;

import androidx.camera.core.impl.Config;

public interface ConfigProvider<C extends Config> {

    C getConfig(CameraDescriptor lensFacing);
}
