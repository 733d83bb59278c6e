package o;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 * An app module: ModuleManager hands each one the Application's lifecycle (attach, create, ready, start
 * permission, start up, terminate) and the user's login and logout, and registers it for the Application's
 * component callbacks. A module overrides only the steps it takes part in.
 */
public abstract class BaseAppModule implements ComponentCallbacks {

    /** Whether the module takes part in the current process. */
    public boolean shouldInitialOnThisProcess() {
        return true;
    }

    public void onAppAttach(Context context) {
    }

    public void onAppCreate(Application application) {
    }

    public void onAppReady(Application application) {
    }

    public void onAppStartPermissionGranted() {
    }

    public void onAppStartUp() {
    }

    public void onLogin() {
    }

    public void onLogout() {
    }

    public void onTerminate() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
