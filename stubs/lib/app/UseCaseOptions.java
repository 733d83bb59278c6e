// Stand-in for CameraX's UseCaseConfig (androidx.camera.core.impl, in no registry here; the tree's copies name it
// app.UseCaseOptions): the options that every use case reads, each with the value used when it is not set.
package app;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;

import internal.CameraTargetConfig;

/**
 * Unlike CameraX's UseCaseConfig, whose getters have default bodies that read their options, these
 * getters have none; UseCaseOptionDefaults and UseCaseEventOptionDefaults hold those reads for
 * implementers to call.
 */
public interface UseCaseOptions<T extends UseCase> extends CameraTargetConfig<T>, ImageInputOptions {

    Config.Option<SessionConfig> OPTION_DEFAULT_SESSION_CONFIG =
            Config.Option.create("camerax.core.useCase.defaultSessionConfig", SessionConfig.class);
    Config.Option<CaptureSettings> OPTION_DEFAULT_CAPTURE_CONFIG =
            Config.Option.create("camerax.core.useCase.defaultCaptureConfig", CaptureSettings.class);
    Config.Option<SessionConfig.OptionUnpacker> OPTION_SESSION_CONFIG_UNPACKER =
            Config.Option.create("camerax.core.useCase.sessionConfigUnpacker", SessionConfig.OptionUnpacker.class);
    Config.Option<CaptureSettings.OptionUnpacker> OPTION_CAPTURE_CONFIG_UNPACKER =
            Config.Option.create("camerax.core.useCase.captureConfigUnpacker", CaptureSettings.OptionUnpacker.class);
    Config.Option<Integer> OPTION_SURFACE_OCCUPANCY_PRIORITY =
            Config.Option.create("camerax.core.useCase.surfaceOccupancyPriority", int.class);
    Config.Option<CameraSelection> OPTION_CAMERA_SELECTOR =
            Config.Option.create("camerax.core.useCase.cameraSelector", CameraSelection.class);
    Config.Option<UseCase.EventCallback> OPTION_USE_CASE_EVENT_CALLBACK =
            Config.Option.create("camerax.core.useCase.eventCallback", UseCase.EventCallback.class);

    SessionConfig getDefaultSessionConfig(SessionConfig valueIfMissing);

    CaptureSettings getDefaultCaptureSettings(CaptureSettings valueIfMissing);

    SessionConfig.OptionUnpacker getSessionOptionUnpacker(SessionConfig.OptionUnpacker valueIfMissing);

    CaptureSettings.OptionUnpacker getCaptureOptionUnpacker(CaptureSettings.OptionUnpacker valueIfMissing);

    int getSurfaceOccupancyPriority(int valueIfMissing);

    CameraSelection getCameraSelection(CameraSelection valueIfMissing);

    UseCase.EventCallback getUseCaseEventCallback(UseCase.EventCallback valueIfMissing);
}
