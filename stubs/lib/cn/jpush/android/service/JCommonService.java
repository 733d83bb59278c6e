// Stand-in for JPush's JCommonService (cn.jpush.android.service, not on Maven Central): the service an app extends
// so the JPush core can run in its process. No JPush core here: the service binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
