/*
 * Base for route handlers typed by a NavDestination subclass: each reports whether it is enabled,
 * supplies a model and resolves navigation in handle.
 */
package app;

import android.os.Bundle;

import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class BaseRouteHandler<D extends NavDestination> {

    public abstract boolean isEnabled();

    public abstract D getModel();

    public abstract NavDestination handle(D model,
                                           Bundle args,
                                           NavOptions query,
                                           Callback callback);

    public void onRestoreState(Bundle state) {}

    /**
     * Returns null unless overridden, so callers must allow for no arguments.
     */
    public Bundle getArguments() {
        return null;
    }

    /**
     * Runtime retention on types lets reflection read a handler class's route string.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Route {
        String value();
    }

    public interface Callback {

    }
}
