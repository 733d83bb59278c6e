/*
 * Routes the WeChat open SDK's log output into the app's own logging when the application is
 * created. It does this by installing an ILog adapter through the SDK's static Log.setLogImpl.
 */
package o;

import android.app.Application;
import android.util.Log;

import com.quavatro.ingkee.logger.IKLog;
import com.tencent.mm.opensdk.utils.ILog;

/**
 * Initializes WeChat SDK logging.
 */
public class AppLogInitializer extends BaseAppModule {
    @Override // o.AppInitializer
    public void onAppCreate(Application application) {
        // The parent's setup runs before the adapter is installed.
        super.onAppCreate(application);
        initWxLog();
    }

    private void initWxLog() {
        // Verbose goes to Android's Log.v. Debug and info both map to IKLog.i, so SDK debug output
        // appears at info level. Warnings and errors map to IKLog.w and IKLog.e, each with an
        // empty argument array.
        ILog logImpl = new ILog() {
            @Override // com.tencent.mm.opensdk.utils.ILog
            public void v(String tag, String msg) {
                Log.v(tag, msg);
            }

            @Override // com.tencent.mm.opensdk.utils.ILog
            public void d(String tag, String msg) {
                IKLog.i(tag, msg, new Object[0]);
            }

            @Override // com.tencent.mm.opensdk.utils.ILog
            public void i(String tag, String msg) {
                IKLog.i(tag, msg, new Object[0]);
            }

            @Override // com.tencent.mm.opensdk.utils.ILog
            public void w(String tag, String msg) {
                IKLog.w(tag, msg, new Object[0]);
            }

            @Override // com.tencent.mm.opensdk.utils.ILog
            public void e(String tag, String msg) {
                IKLog.e(tag, msg, new Object[0]);
            }
        };
        com.tencent.mm.opensdk.utils.Log.setLogImpl(logImpl);
    }
}
