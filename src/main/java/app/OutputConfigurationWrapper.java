/*
 * Wraps a camera2 OutputConfiguration behind the Impl interface, choosing an implementation by SDK
 * level: API 28, API 26, API 24, or a base version below 24. The public constructor creates a
 * configuration for a Surface. wrap adapts an existing framework object and returns null for null
 * input or on SDKs below 24. Getters, equals and hashCode all delegate to impl, so two wrappers
 * are equal exactly when their impls are.
 */
package app;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.RestrictTo;

public final class OutputConfigurationWrapper {
    private final Impl impl;

    public OutputConfigurationWrapper(Surface surface) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            this.impl = new OutputConfigurationApi28Impl(surface);
        } else {
            if (sdkInt >= 26) {
                this.impl = new OutputConfigurationApi26Impl(surface);
            } else {
                if (sdkInt >= 24) {
                    this.impl = new OutputConfigurationApi24Impl(surface);
                } else {
                    this.impl = new OutputConfigurationBaseImpl(surface);
                }
            }
        }
    }

    private OutputConfigurationWrapper(Impl impl) {
        this.impl = impl;
    }

    public static OutputConfigurationWrapper wrap(Object reference) {
        if (reference == null) {
            return null;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Typed as the API 24 class, so the API 26 and 28 wrap results must be subtypes of it for
        // these assignments to compile.
        OutputConfigurationApi24Impl impl;
        if (sdkInt >= 28) {
            // Throws ClassCastException if reference is not an OutputConfiguration.
            impl = OutputConfigurationApi28Impl.wrap((OutputConfiguration) reference);
        } else if (sdkInt >= 26) {
            impl = OutputConfigurationApi26Impl.wrap((OutputConfiguration) reference);
        } else if (sdkInt >= 24) {
            impl = OutputConfigurationApi24Impl.wrap((OutputConfiguration) reference);
        } else {
            impl = null;
        }
        if (impl == null) {
            return null;
        }
        return new OutputConfigurationWrapper(impl);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getString() {
        return this.impl.getString();
    }

    public Surface getSurface() {
        return this.impl.getSurface();
    }

    @Override
    public boolean equals(Object reference) {
        if (!(reference instanceof OutputConfigurationWrapper)) {
            return false;
        }
        return this.impl.equals(((OutputConfigurationWrapper) reference).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    public Object getObject() {
        return this.impl.getObject();
    }

    interface Impl {
        Object getObject();

        String getString();

        Surface getSurface();
    }
}
