// Stand-in for CameraX's InputConfigurationCompat (androidx.camera.camera2.internal.compat, in no registry here;
// the tree's copies name it o.InputConfig): holds the platform InputConfiguration of a reprocessable session.
package o;

final class InputConfig {

    private final Object inputConfiguration;

    InputConfig(Object inputConfiguration) {
        this.inputConfiguration = inputConfiguration;
    }

    Object unwrap() {
        return inputConfiguration;
    }
}
