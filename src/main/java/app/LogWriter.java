/*
 * LogOutput that sends errors, warnings and info to IKLog as "tag: message" text, and sends debug
 * output straight to the platform Log.
 */
package app;

import android.util.Log;

import com.quavatro.ingkee.logger.IKLog;

public class LogWriter implements LogOutput {
    @Override // app.LogOutput
    public void error(String tag, String message, Throwable th) {
        IKLog.e("%s: %s, exception: %s", tag, message, stackTraceOf(th));
    }

    private String stackTraceOf(Throwable th) {
        // A null throwable is logged as "none" instead of a stack trace.
        return java.util.Optional.ofNullable(th).map(Log::getStackTraceString).orElse("none");
    }

    @Override // app.LogOutput
    public void warn(String tag, String message) {
        IKLog.w(tag + ": " + message);
    }

    @Override // app.LogOutput
    public void info(String tag, String message) {
        IKLog.i(tag + ": " + message);
    }

    @Override // app.LogOutput
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
