/*
 * Answers which process the code runs in by comparing the current process name with the package
 * name, caching each answer in a memoized supplier whose access is synchronized.
 */
package common;

import android.text.TextUtils;

import com.quavatro.ingkee.base.utils.android.Processes;
import com.quavatro.ingkee.base.utils.guava.Suppliers;

import app.ValueSupplier;

public class ProcessInfo {
    /**
     * The push process is the one named as the package name plus the :pushservice suffix.
     */
    private static ValueSupplier<Boolean> pushProcessSupplier = Suppliers.synchronizedSupplier(Suppliers.memoize(new ValueSupplier() {
        @Override
        public Object get() {
            return matches();
        }

        public Boolean matches() {
            return StringUtils.equals(Processes.getProcessName(), AppInfo.getPackageName() + ":pushservice");
        }
    }));
    private static ValueSupplier<Boolean> mainProcessSupplier = Suppliers.synchronizedSupplier(Suppliers.memoize(new ValueSupplier() {
        @Override
        public Object get() {
            return matches();
        }

        public Boolean matches() {
            return StringUtils.equals(Processes.getProcessName(), AppInfo.getPackageName());
        }
    }));

    public static boolean isMainProcess() {
        return mainProcessSupplier.get().booleanValue();
    }

    public static String getProcessTag() {
        String processName = Processes.getProcessName();
        if (!StringUtils.equals(Processes.getProcessName(), AppInfo.getPackageName())) {
            // A non-main process is tagged by its name, or by localmeet_ plus the pid when the
            // name is empty, for example localmeet_1234.
            return !TextUtils.isEmpty(processName) ? processName : "localmeet_" + android.os.Process.myPid();
        } else {
            return "localmeet";
        }
    }
}
