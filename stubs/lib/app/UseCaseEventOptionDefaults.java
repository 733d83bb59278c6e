// Stand-in for the default body of CameraX's UseCaseEventConfig getter (androidx.camera.core.internal, in no
// registry here; the tree's copies name it app.UseCaseEventOptionDefaults): reads the callback from the config.
package app;

import androidx.camera.core.UseCase;

public final class UseCaseEventOptionDefaults {

    private UseCaseEventOptionDefaults() {
    }

    public static UseCase.EventCallback getUseCaseEventCallback(UseCaseOptions<?> config,
                                                                UseCase.EventCallback valueIfMissing) {
        return config.retrieveOption(UseCaseOptions.OPTION_USE_CASE_EVENT_CALLBACK, valueIfMissing);
    }
}
