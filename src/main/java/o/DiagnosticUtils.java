/*
 * Two static helpers for diagnostics. One reports whether a file named su exists in any directory
 * of a fixed list of system and data paths. The other builds a log line from the current thread
 * name, details of one frame of the current stack trace and the given message. It also writes that
 * line to IKLog at debug level before returning it. Neither helper keeps any state.
 */
package o;

import com.quavatro.ingkee.logger.IKLog;

import java.io.File;

public class DiagnosticUtils {
    public static boolean hasSuBinary() {
        // Each directory ends in a slash, so appending su gives a full path. The list is checked
        // in order and the first existing file returns true.
        String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
                "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/system/sbin/", "/usr/bin/", "/vendor/bin/"};
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            File file = new File(path + "su");
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static String makeLogMsg(String msg) {

        Thread thread = Thread.currentThread();
        StackTraceElement[] stackTrace = thread.getStackTrace();
        // With fewer than four frames there is no element at index 3. Only the thread name and
        // message come back, for example main:hello, and nothing is logged.
        if (stackTrace.length < 4) {
            return thread.getName() + ":" + msg;
        }
        // Method name, file name and line number are all read from element 3 of this thread's
        // stack trace.
        StackTraceElement callerInfo = stackTrace[3];

        // 获取调用方法、文件名和行号
        StringBuilder messageBuilder = new StringBuilder(callerInfo.getMethodName()).append(" fileName:").
                append(callerInfo.getFileName()).append(" : ").append(callerInfo.getLineNumber());
        String message = messageBuilder.toString();

        String className = callerInfo.getClassName();
        // Stays empty when the class name has no dot, so a class in the default package yields an
        // empty className field.
        String className_s = "";
        // Scans backward to the last dot to drop the package, e.g. a.b.Outer$Inner becomes
        // Outer$Inner.
        for (int i = className.length() - 1; i >= 0; i--) {
            if (className.charAt(i) == '.') {
                className_s = className.substring(i + 1);
                break;
            }
        }
        String out = className_s;
        // Cuts at the first dollar sign so nested and anonymous classes report their outermost
        // class, e.g. Outer$Inner becomes Outer.
        for (int i = 0; i < className_s.length(); i++) {
            if (className_s.charAt(i) == '$') {
                out = className_s.substring(0, i);
                break;
            }
        }

        // The result looks like thread.name:main #className:Outer message:run fileName:Outer.java
        // : 42 msg:hello.
        StringBuilder tmp = new StringBuilder("thread.name:");
        String methodName = thread.getName();
        tmp.append(methodName)
                .append(" ").append("#className:").append(out).append(" message:").append(message)
                .append(" msg:").append(msg);
        String tmpMsg = tmp.toString();
        IKLog.d("java makeLogMsg", " tmpMsg:" + tmpMsg , new Object[0]) ;
        return tmpMsg;
    }
}
