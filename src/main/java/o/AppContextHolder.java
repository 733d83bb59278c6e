/*
 * Static holder for one Application and one Context that callers store through setContext and
 * setApplication before any accessor runs. The two references are set independently, so storing
 * one never fills the other. Most accessors forward to the stored context for package data,
 * resources, strings and system services, so they throw NullPointerException while no context is
 * set. isDebuggable reads the manifest debuggable flag through a memoized, synchronized supplier,
 * so the lookup runs once and later calls reuse the cached answer. getScreenSize wraps the display
 * metrics' pixel width and height in a Size.
 */
package o;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.util.Size;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import app.ValueSupplier;

public final class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private volatile static Application application;
    @SuppressLint("StaticFieldLeak")
    private volatile static Context context;

    /**
     * Evaluated lazily on the first isDebuggable call, so setContext must already have run; a
     * later change of context does not alter the cached result.
     */
    private static final ValueSupplier<Boolean> debuggable = Suppliers.synchronizedSupplier(Suppliers.memoize(
            new ValueSupplier<Boolean>() {
                @Override
                public Boolean get() {
                    return computeDebuggable();
                }

                public Boolean computeDebuggable() {
                    ApplicationInfo applicationInfo = getApplicationInfo();
                    // False when the context reports no ApplicationInfo; otherwise it tests the
                    // FLAG_DEBUGGABLE bit of the manifest flags.
                    return applicationInfo != null &&
                            (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }
            }));
    /**
     * Checked before the cached flag; when false, isDebuggable returns false without touching the
     * context or the supplier.
     */
    private volatile static boolean debugCheckEnabled = true;

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    public static void setApplication(Application application) {
        AppContextHolder.application = application;
    }


    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * These three read the field directly, so calling them before setContext throws
     * NullPointerException.
     */
    public static String getPackageName() {
        return context.getPackageName();
    }

    public static ContentResolver getContentResolver() {
        return context.getContentResolver();
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static ActivityManager getActivityManager() {
        // Services are fetched by their literal names, the values of the Context service-name
        // constants such as ACTIVITY_SERVICE, and the cast relies on the platform returning that
        // manager type.
        return (ActivityManager) getContext().getSystemService("activity");
    }


    public static NotificationManager getNotificationManager() {
        return (NotificationManager) getContext().getSystemService("notification");
    }

    /**
     * @return the connect manager
     */
    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getContext().getSystemService("connectivity");
    }


    @SuppressLint("WifiManagerLeak")
    public static WifiManager getWifiManager() {
        return (WifiManager) getContext().getSystemService("wifi");
    }


    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    /**
     * The resource string is used as a format pattern and filled with formatArgs following
     * String.format rules.
     */
    public static String getString(int resId, Object... formatArgs) {
        return getContext().getResources().getString(resId, formatArgs);
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * Called by the debuggable supplier; with no context set it throws rather than returning null.
     */
    public static ApplicationInfo getApplicationInfo() {
        return context.getApplicationInfo();
    }

    public static boolean isDebuggable() {

        return debugCheckEnabled && debuggable.get();
    }   public static DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    /**
     * 返回当前的屏幕宽高
     */
    public static Size getScreenSize() {
        // Width and height are taken in pixels; for example, 1080 by 2340 metrics become
        // Size(1080, 2340).
        DisplayMetrics metrics = getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

}
