// Stand-in for CameraX's main-thread handler holder (androidx.camera.core.impl.utils, in no registry here; the tree's
// copies name it common.HandlerHolder): one Handler on the main looper, made when first asked for.
package common;

import android.os.Handler;
import android.os.Looper;

final class HandlerHolder {

    private static volatile Handler handler;

    private HandlerHolder() {
    }

    static Handler getHandler() {
        if (handler == null) {
            synchronized (HandlerHolder.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
