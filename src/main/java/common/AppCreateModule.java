package common;

import o.AppContext;
import o.BaseAppModule;

import android.app.Application;

import com.quavatro.ingkee.logger.IKLog;

public class AppCreateModule extends BaseAppModule {

    @Override
    public void onAppCreate(Application app) {
        super.onAppCreate(app);
        // An init exception is logged at debug level and startup continues.
        try {
            // the app-wide holder: o.AppContext.init is the one static init(Application) in the tree that nothing else
            // in the first commit called (AppInitializer there is a module base, with no init)
            AppContext.init(app);
        } catch (Exception e) {
            IKLog.d(e.getMessage());
        }
    }
}
