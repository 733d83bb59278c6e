/*
 * Keeps atom state current across app lifecycle hooks and announces each refresh with the
 * broadcast action named in the class comment. onAppReady always initializes the environment and
 * atom and always broadcasts, but updates the atom only when storage and phone permissions are
 * held. onAppStartPermissionGranted updates and broadcasts only when those permissions are held.
 * onLogin and onLogout update and broadcast without checking them.
 */
package app;

import o.BaseAppModule;

import o.AppContextHolder;
import o.PermissionUtils;
import android.app.Application;
import android.content.Intent;

import com.quavatro.ingkee.logger.IKLog;

/**
 * Each hook refreshes atom state and broadcasts com.galleza.lovemoons.atom.change. Receivers must
 * listen for that exact action.
 */
public class AtomComponent extends BaseAppModule {

    @Override
    public void onAppReady(Application app) {
        AppEnvironment.init();
        AtomManager.getInstance().initAtom();

        // Without these permissions the update is skipped, but the broadcast below still goes out
        // after init.
        if (PermissionUtils.hasStorageAndPhonePermissions()) {
            AtomManager.getInstance().updateAtom();
        }

        Intent intent = new Intent();
        intent.setAction("com.galleza.lovemoons.atom.change");
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    @Override
    public void onAppStartPermissionGranted() {
        // The permission state is logged so that a skipped update can be traced.
        IKLog.d("AtomComponent.onAppStartPermissionGranted():"+ PermissionUtils.hasStorageAndPhonePermissions());
        if (PermissionUtils.hasStorageAndPhonePermissions()) {
            AtomManager.getInstance().updateAtom();

            Intent intent = new Intent();
            intent.setAction("com.galleza.lovemoons.atom.change");
            AppContextHolder.getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onLogin() {
        IKLog.d("AtomComponent.onLogin()");
        AtomManager.getInstance().updateAtom();

        Intent intent = new Intent();
        intent.setAction("com.galleza.lovemoons.atom.change");
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    @Override
    public void onLogout() {
        IKLog.d("AtomComponent.onLogout()");
        AtomManager.getInstance().updateAtom();

        Intent intent = new Intent();
        intent.setAction("com.galleza.lovemoons.atom.change");
        AppContextHolder.getContext().sendBroadcast(intent);
    }

}
