package common;

import o.BaseAppModule;

import android.app.Application;

import com.quavatro.ingkee.logger.IKLog;

public class AppCreateModule extends BaseAppModule {

    @Override
    public void onAppCreate(Application app) {
        super.onAppCreate(app);
        // An init exception is logged at debug level and startup continues.
        try {
            // common's own start holder: the one init in common that takes the app (AppInitializer is no class here)
            AppContextHolder.init(app);
        } catch (Exception e) {
            IKLog.d(e.getMessage());
        }
    }
}
