/*
 * Runs one-time RxJava setup. The first call to init sets buffer-size system properties and
 * installs an error handler that renders failing values as log text. It also routes uncaught Rx
 * errors to IKLog, then calls RxSetup.install. A volatile flag checked under the class lock makes
 * every later call return right after the start log line.
 */
package common;

import com.quavatro.ingkee.logger.IKLog;

import java.util.Collection;

import app.JsonUtils;
import app.TextJoiner;
import o.ApiResult;

import rx.functions.Action1;
import rx.internal.util.RxRingBuffer;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;

public class RxInitializer {
    private static volatile boolean initialized;

    private RxInitializer() {
    }

    public static void init() {
        IKLog.e("RxJavaHooks.onAttachBaseContext() start:" + initialized);
        synchronized (RxInitializer.class) {
            if (initialized) {
                return;
            }
            // The flag is set before the rest of setup runs, so a concurrent second caller returns
            // at once even while the first is still configuring.
            initialized = true;
        }
        // RxRingBuffer.SIZE is read from this property when that class first loads, so the setting
        // only takes effect if it has not loaded yet; the debug line shows the size actually in
        // use.
        System.setProperty("rx.ring-buffer.size", "1024");
        System.setProperty("rx2.buffer-size", "1024");
        IKLog.d("rx.ring-buffer.size -> " + RxRingBuffer.SIZE);
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public String render(Object model) throws InterruptedException {
                if (model == null) {
                    return "null";
                }
                Thread.dumpStack();
                if (model instanceof ApiResult) {
                    ApiResult emptyResponse = (ApiResult) model;
                    Object result = emptyResponse.getResult();
                    String msg = emptyResponse.getMessage();
                    int code = emptyResponse.code();
                    Object params = emptyResponse.getParamEntity();
                    return TextJoiner.withSeparator("-").useForNull("NULL").join("code", Integer.valueOf(code), "msg", msg, "result", RxInitializer.toSafeString(result), "params", RxInitializer.toSafeString(params));
                } else if (!(model instanceof Collection)) {
                    return RxInitializer.toSafeString(model);
                } else {
                    String outter = model.getClass().getSimpleName();
                    Collection<?> collection = (Collection) model;
                    if (collection.isEmpty()) {
                        return "空集合::" + outter;
                    }
                    Object first = collection.iterator().next();
                    return TextJoiner.withSeparator("::").join(outter, first == null ? "null" : first.getClass().getSimpleName(), RxInitializer.toSafeString(model));
                }
            }
        });
        RxJavaHooks.setOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                reportError(throwable);
            }

            // Logs only the message; a null throwable is ignored.
            public void reportError(Throwable throwable) {
                if (throwable != null) {
                    IKLog.e(throwable.getMessage());
                }
            }
        });
        RxSetup.install();
        IKLog.e("RxJavaHooks.onAttachBaseContext() done:" + initialized);
    }

    /**
     * Any Throwable from JSON serialization falls back to toString, or to "null" for a null
     * object.
     */
    private static String toSafeString(Object object) {
        try {
            return JsonUtils.toJson(object);
        } catch (Throwable e) {
            return object == null ? "null" : object.toString();
        }
    }
}
