package o;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;

/**
 * Stateless, so the shared INSTANCE can be used everywhere.
 */
public class SubscriptionHandler implements CaptureRequestConfig.Unpacker {
    public static final SubscriptionHandler INSTANCE = new SubscriptionHandler();

    SubscriptionHandler() {
    }

    @Override
    public void unpack(UseCaseSettings<?> subscription, CaptureRequestConfig.Builder callback) {
        // Without a default capture config, the empty config's template type and empty options are
        // used, and no callbacks are copied.
        CaptureRequestConfig token = subscription.getDefaultCaptureConfig(null);
        Config options = OptionBundles.empty();
        int repeatEventCount = CaptureRequestConfig.defaultEmpty().getTemplateType();
        if (token != null) {
            repeatEventCount = token.getTemplateType();
            callback.addAllCaptureCallbacks(token.getCaptureCallbacks());
            options = token.getImplementationOptions();
        }
        callback.setImplementationOptions(options);
        Camera2Options stub = new Camera2Options(subscription);
        // The template type chosen above is passed as the default.
        callback.setTemplateType(stub.getCaptureRequestTemplate(repeatEventCount));
        callback.addCaptureCallback(CaptureCallbackWrapper.wrap(stub.getSessionCaptureCallback(CaptureCallbacks.noOp())));
        Camera2Options.Builder newfirst = new Camera2Options.Builder();
        // Each capture request option is copied together with its own priority.
        for (Config.Option option : stub.getCaptureRequestOptions()) {
            newfirst.setCaptureRequestOption((CaptureRequest.Key) option.getToken(), stub.retrieveOption(option), stub.getOptionPriority(option));
        }
        callback.addImplementationOptions(newfirst.build());
    }
}
