/*
 * Opens a camera capture session on a CameraDevice from a SessionConfig, choosing between a
 * reprocessable, a constrained high-speed and a regular session. The Handler for the device call
 * comes from the HandlerParams that create() supplies, and createCaptureSession reads it back from
 * params. The config's executor and state callback are wrapped together before any device call is
 * made.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;

import java.util.List;
import java.util.Objects;

import app.CameraSessionCompat;
import app.OutputConfigurationWrapper;

/**
 * 按会话配置创建相机捕获会话，支持可重处理会话和高速会话。
 */
class CameraSessionBuilder extends CameraCaptureSessionCompatBuilder {
    CameraSessionBuilder(CameraDevice device, Object stateCallback) {
        super(device, stateCallback);
    }

    /**
     * The handler is passed wrapped in HandlerParams because createCaptureSession casts params to
     * that type to read it back; a null params makes that step throw NullPointerException.
     */
    static CameraSessionBuilder create(CameraDevice device, Handler handler) {
        return new CameraSessionBuilder(device, new CameraSessionHelper.HandlerParams(handler));
    }

    @Override
    public void createCaptureSession(SessionConfig metaData) throws CameraAccessException {
        CameraSessionHelper.validate(cameraDevice, metaData);
        CameraSessionCompat.ExecutorStateCallback callback = new CameraSessionCompat.ExecutorStateCallback(metaData.getExecutor(), metaData.getStateCallback());
        List<OutputConfigurationWrapper> outputConfigs = metaData.getOutputConfigs();
        Handler handler = Objects.requireNonNull((CameraSessionHelper.HandlerParams) this.params).handler;

        // The input configuration is checked before the session type, so a config that has one
        // always gets a reprocessable session, even when its type is high speed.
        InputConfig inputConfig = metaData.getInputConfig();
        if (inputConfig != null) {
            InputConfiguration mInputConfig = (InputConfiguration) inputConfig.unwrap();
            // A wrapper whose unwrap() gives null fails here with NullPointerException before any
            // device call is made.
            Objects.requireNonNull(mInputConfig);
            cameraDevice.createReprocessableCaptureSessionByConfigurations(mInputConfig,
                    SessionConfig.toOutputConfigurations(outputConfigs), callback, handler);
        } else if (metaData.getSessionType() == SessionConfiguration.SESSION_HIGH_SPEED) {
            // A constrained high-speed session takes plain surfaces rather than output
            // configurations, so the wrappers are reduced to a surface list first.
            cameraDevice.createConstrainedHighSpeedCaptureSession(
                    CameraSessionHelper.toSurfaces(outputConfigs), callback, handler);
        } else {
            cameraDevice.createCaptureSessionByOutputConfigurations(
                    SessionConfig.toOutputConfigurations(outputConfigs), callback, handler);
        }
    }
}
