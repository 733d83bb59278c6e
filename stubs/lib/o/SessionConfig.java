// Stand-in for CameraX's SessionConfigurationCompat (androidx.camera.camera2.internal.compat, in no registry here;
// the tree's copies name it o.SessionConfig): what a capture session is built from (type, outputs, optional input,
// and the callback with the executor it runs on).
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;

import app.OutputConfigurationWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

final class SessionConfig {

    private final int sessionType;
    private final List<OutputConfigurationWrapper> outputConfigs;
    private final InputConfig inputConfig;
    private final Executor executor;
    private final CameraCaptureSession.StateCallback stateCallback;

    SessionConfig(int sessionType, List<OutputConfigurationWrapper> outputConfigs, InputConfig inputConfig,
                  Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        this.sessionType = sessionType;
        this.outputConfigs = outputConfigs;
        this.inputConfig = inputConfig;
        this.executor = executor;
        this.stateCallback = stateCallback;
    }

    int getSessionType() {
        return sessionType;
    }

    List<OutputConfigurationWrapper> getOutputConfigs() {
        return outputConfigs;
    }

    InputConfig getInputConfig() {
        return inputConfig;
    }

    Executor getExecutor() {
        return executor;
    }

    CameraCaptureSession.StateCallback getStateCallback() {
        return stateCallback;
    }

    /** The platform OutputConfiguration that each wrapper holds (API 24 and later). */
    static List<OutputConfiguration> toOutputConfigurations(List<OutputConfigurationWrapper> outputs) {
        List<OutputConfiguration> configurations = new ArrayList<>(outputs.size());
        for (OutputConfigurationWrapper output : outputs) {
            configurations.add((OutputConfiguration) output.getObject());
        }
        return configurations;
    }
}
