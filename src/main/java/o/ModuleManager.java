/*
 * Drives a fixed list of application modules through ordered lifecycle stages. attachAll,
 * createAll and init each walk the list and call the matching hook only on modules whose
 * shouldInitialOnThisProcess returns true; a Throwable from one module's hook is caught and logged
 * with its class name so the rest still run. init also dispatches the permission hook through
 * loadOnce when storage and phone grants are held, registers component callbacks, forwards login
 * and logout in the main process, sets the ready flag and builds the shared HTTP client. startUp
 * and terminate are later stages, and init, startUp and loadOnce each return early on repeat
 * calls.
 */
package o;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.quavatro.ingkee.ikdnsoptimize.adapter.DnsOptimizeAdapter;
import com.galleza.lovemoons.networkretrofit.NetworkRetrofitComponent;
import com.quavatro.ingkee.logger.IKLog;
import com.wellara.conn.core.ConnModule;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.AppLifecycleHelper;
import app.AppViewModels;
import app.AtomComponent;
import app.LoginListener;
import app.LoginManager;
import app.UserRepositoryInitializer;
import common.AppCreateModule;
import common.AutoTrackComponent;
import common.GiftResourceManager;
import common.ProcessInfo;

public class ModuleManager {
    private static char[] encodedChars;
    private static long xorKey;
    /**
     * Fixed-size list in a fixed order; every stage walks it front to back, so each module's hook
     * runs after the hooks of the modules listed before it.
     */
    private static final List<? extends BaseAppModule> modules;
    /**
     * Set by the first startUp call, before its process check, so every later call returns at
     * once.
     */
    private static volatile boolean startedUp;
    // Rolling counters updated on every call; their parity selects branches.
    private static int slotB = 1;
    private static int slotA = 0;
    /**
     * Set near the end of init, after registration and the login listener but before the HTTP
     * client is built; isReady reads it.
     */
    private static volatile boolean ready = false;
    /**
     * Guards init: it is set before any module loop runs, so a second call returns at once
     * whatever the first call did.
     */
    private static volatile boolean started = false;
    /**
     * compareAndSet on this flag lets loadOnce dispatch the permission hook at most once per
     * process, even when init and another caller both reach it.
     */
    private static final AtomicBoolean loadedOnce = new AtomicBoolean(false);

    static {
        // initKey must fill the table and key before any method calls buildString, so it runs
        // first in the static block.
        initKey();
        modules = Arrays.asList(new IKLogInitializer(), new AppLogInitializer(), new NetworkRetrofitComponent(), new ConnModule(),
                new UserRepositoryInitializer(), new AppStartup(), new AtomComponent(), new AutoTrackComponent(), new LogUploadModule(), new AppCreateModule(), new AppInitializer(), new UriRouter(),
                AppLifecycleHelper.INSTANCE, GiftResourceManager.instance, StackingStartup.INSTANCE, CallReceiveManager.getInstance());
        startedUp = false;
        slotB = (slotA + 89) % 128;
    }

    /**
     * Package-level accessor through which the login listener in init reaches the module list.
     */
    static List<? extends BaseAppModule> getModules() {
        int i = slotA + 33;
        slotB = i % 128;
        if (i % 2 == 0) {
            int j = 85 / 0;
        }
        return modules;
    }

    /**
     * Logs at debug level through IKLog once a logger config exists; before that it falls back to
     * android.util.Log with a tag produced by buildString.
     */
    public static void logDebug(String str) {
        if (IKLog.getLoggerConfig() == null) {
            int offset = TextUtils.getOffsetBefore("", 0);
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            // The sign of degrees, mapped to -1, 0 or 1, is added to 17 to form the tag length.
            String intern = buildString(offset, (degrees > 0.0d ? 1 : (degrees == 0.0d ? 0 : -1)) + 17, (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 26580)).intern();
            Log.d(intern, str);
            slotB = (slotA + 57) % 128;
        } else {
            IKLog.d(str);
        }
        slotA = (slotB + 75) % 128;
    }

    /**
     * The char comparison takes the IKLog branch only when getLoggerConfig is non-null; otherwise
     * the message goes to android.util.Log.e under a tag from buildString.
     */
    public static void logError(String str) {
        slotA = (slotB + 83) % 128;
        if ((IKLog.getLoggerConfig() == null ? 'B' : '9') != 'B') {
            IKLog.e(str);
            slotA = (slotB + 17) % 128;
        } else {
            int size = View.resolveSizeAndState(0, 0, 0);
            long position = ExpandableListView.getPackedPositionForChild(0, 0);
            String intern = buildString(size, 16 - (position < 0L ? -1 : position == 0L ? 0 : 1), (char) (26580 - (Process.myPid() >> 22))).intern();
            Log.e(intern, str);
        }
    }

    /**
     * First stage: calls onAppAttach on each module that runs in this process, logging and
     * skipping past any module whose hook throws.
     */
    public static void attachAll(Context context) {
        slotB = (slotA + 77) % 128;
        for (BaseAppModule module : modules) {
            try {
                attachModule(context, module);
            } catch (Throwable th) {
                // The format string comes from buildString and receives the module's simple class
                // name as its only argument.
                logError(String.format(buildString(17 - (Process.myPid() >> 22), 47 - (ViewConfiguration.getScrollBarSize() >> 8), (char) (-1 - MotionEvent.axisFromString(""))).intern(), new Object[]{module.getClass().getSimpleName()}));
                continue;
            }
            slotB = (slotA + 57) % 128;
        }
    }

    private static void attachModule(Context context, BaseAppModule module) {
        // The two branches yield distinct chars, 25 and 'E', so the test is true exactly when
        // shouldInitialOnThisProcess returns true.
        if ((module.shouldInitialOnThisProcess() ? (char) 25 : 'E') != 'E') {
            slotA = (slotB + 77) % 128;
            module.onAppAttach(context);
            slotA = (slotB + 39) % 128;
        }
    }

    /**
     * Second stage, same shape as attachAll but calling onAppCreate with the Application.
     */
    public static void createAll(Application application) {
        for (BaseAppModule module : modules) {
            try {
                createModule(application, module);
            } catch (Throwable th) {
                logError(String.format(buildString(64 - (Process.myPid() >> 22), (ViewConfiguration.getJumpTapTimeout() >> 16) + 47, (char) TextUtils.getCapsMode("", 0, 0)).intern(), new Object[]{module.getClass().getSimpleName()}));
                continue;
            }
            slotA = (slotB + 41) % 128;
        }
        int i = slotA + 97;
        slotB = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * False before init and while its module loops run; true once init has registered listeners.
     */
    public static boolean isReady() {
        slotB = (slotA + 95) % 128;
        boolean z = ready;
        slotA = (slotB + 19) % 128;
        return z;
    }

    /**
     * Order matters: onAppReady runs for every module first, then the permission hook if grants
     * are held, then component callback registration, then the login listener, and only then are
     * ready set and the HTTP client built.
     */
    public static void init(final Application application) {
        if (started) {
            return;
        }
        started = true;
        for (final BaseAppModule module : modules) {
            int i = slotA + 111;
            slotB = i % 128;
            try {
                readyModule(application, module);
                if (i % 2 == 0) {
                    ((Object) null).hashCode();
                }
            } catch (Throwable th) {
                logError(String.format(buildString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 111, 46 - (ViewConfiguration.getScrollBarSize() >> 8), (char) TextUtils.getOffsetBefore("", 0)).intern(), new Object[]{module.getClass().getSimpleName()}));
                continue;
            }
            slotA = (slotB + 111) % 128;
        }
        // If the grants are missing here, the permission hook waits for some later public call to
        // loadOnce.
        if (PermissionGrants.areGranted(PermissionUtils.STORAGE_AND_PHONE)) {
            loadOnce();
            slotB = (slotA + 33) % 128;
        }
        for (BaseAppModule module : modules) {
            // Unlike the loop above, no catch surrounds this call, so a Throwable from
            // registration propagates out of init.
            dispatchRegister(application, module);
        }
        // Login and logout are forwarded only in the main process; each callback calls the hook on
        // every module, without the per-process check.
        if (ProcessInfo.isMainProcess()) {
            LoginManager.getInstance().addListener(new LoginListener() {
                @Override
                public void afterLogout() {
                    for (BaseAppModule module : ModuleManager.getModules()) {
                        module.onLogout();
                    }
                }

                @Override
                public void afterLogin() {
                    for (BaseAppModule module : ModuleManager.getModules()) {
                        module.onLogin();
                    }
                }
            });
        }
        ready = true;
        // Each interceptor is added only when NetworkConfig supplies one; configure then adjusts
        // the builder before it is passed with UrlProvider to DnsOptimizeAdapter.build, whose
        // result initialises HttpClientHolder.
        OkHttpClient.Builder builder = NetworkConfig.newBuilder();
        Interceptor networkInterceptor = NetworkConfig.getNetworkInterceptor();
        if (networkInterceptor != null) {
            builder.addNetworkInterceptor(networkInterceptor);
        }
        Interceptor qualifications = NetworkConfig.getInterceptor();
        if (qualifications != null) {
            builder.addInterceptor(qualifications);
        }
        NetworkConfig.configure(application, builder);
        HttpClientHolder.init(DnsOptimizeAdapter.build(application, builder, UrlProvider.INSTANCE), application);
    }

    /**
     * Calls onAppCreate only for modules that opt into this process.
     */
    private static void createModule(Application application, BaseAppModule module) {
        slotA = (slotB + 111) % 128;
        if (module.shouldInitialOnThisProcess()) {
            slotB = (slotA + 73) % 128;
            module.onAppCreate(application);
        }
        int i = slotB + 17;
        slotA = i % 128;
        if (i % 2 != 0) {
            int j = 8 / 0;
        }
    }

    private static void readyModule(Application application, BaseAppModule module) {
        slotB = (slotA + 23) % 128;
        if (module.shouldInitialOnThisProcess()) {
            slotB = (slotA + 117) % 128;
            module.onAppReady(application);
        }
    }

    /**
     * Passing the module to registerComponentCallbacks requires BaseAppModule to be a
     * ComponentCallbacks; modules not meant for this process are skipped.
     */
    private static void dispatchRegister(Application application, BaseAppModule module) {
        int i = slotA + 77;
        slotB = i % 128;
        if (i % 2 != 0) {
            if (!module.shouldInitialOnThisProcess()) {
                return;
            }
        } else {
            boolean shouldInitial = module.shouldInitialOnThisProcess();
            int length = ((Object[]) null).length;
            if (!shouldInitial) {
                return;
            }
        }
        slotB = (slotA + 109) % 128;
        application.registerComponentCallbacks(module);
        slotB = (slotA + 21) % 128;
    }

    /**
     * compareAndSet flips the flag before the process check, so in a non-main process the one
     * chance is used up and nothing is dispatched.
     */
    public static void loadOnce() {
        slotA = (slotB + 33) % 128;
        if (loadedOnce.compareAndSet(false, true)) {
            slotB = (slotA + 109) % 128;
            // The char test is true exactly when isMainProcess returns true.
            if ((ProcessInfo.isMainProcess() ? 'H' : 10) == 'H') {
                Iterator<? extends BaseAppModule> it = modules.iterator();
                slotA = (slotB + 55) % 128;
                while ((it.hasNext() ? 14 : '-') == 14) {
                    slotA = (slotB + 81) % 128;
                    dispatchPermission(it.next());
                    slotB = (slotA + 83) % 128;
                }
            }
        }
    }

    /**
     * Calls onAppStartPermissionGranted for a module only if it runs in this process.
     */
    private static void dispatchPermission(BaseAppModule module) {
        int i = slotB + 71;
        slotA = i % 128;
        if (i % 2 != 0) {
            boolean shouldInitial = module.shouldInitialOnThisProcess();
            int j = 54 / 0;
            if (shouldInitial) {
                module.onAppStartPermissionGranted();
            }
        } else if (module.shouldInitialOnThisProcess()) {
            module.onAppStartPermissionGranted();
        }
        slotB = (slotA + 77) % 128;
    }

    /**
     * Fourth stage, main process only: calls onAppStartUp on modules that opt in; in other
     * processes the call only sets startedUp.
     */
    public static void startUp() {
        slotB = (slotA + 63) % 128;
        if (startedUp) {
            return;
        }
        startedUp = true;
        if (ProcessInfo.isMainProcess()) {
            slotB = (slotA + 97) % 128;
            Iterator<? extends BaseAppModule> it = modules.iterator();
            while ((it.hasNext() ? '/' : '`') == '/') {
                startUpModule(it.next());
                slotB = (slotA + 87) % 128;
            }
        }
    }

    private static void startUpModule(BaseAppModule module) {
        if (module.shouldInitialOnThisProcess()) {
            int i = slotB + 65;
            slotA = i % 128;
            module.onAppStartUp();
            if (i % 2 != 0) {
                int j = 99 / 0;
            }
        }
        int i = slotB + 15;
        slotA = i % 128;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Calls onTerminate on every module, with neither the per-process check nor a catch, then
     * resets AppViewModels; an empty list returns before the reset.
     */
    public static void terminate() {
        if (CollectionUtils.isEmpty(modules)) {
            return;
        }
        Iterator<? extends BaseAppModule> it = modules.iterator();
        while (it.hasNext()) {
            slotA = (slotB + 57) % 128;
            it.next().onTerminate();
        }
        AppViewModels.reset();
        int i = slotB + 13;
        slotA = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes a string from the encoded char table.
    private static String buildString(int start, int length, char key) {
        // Falls back to "start:length:key" text when the table holds fewer than start + length
        // chars; for example start 5, length 3, key 65 gives "5:3:65".
        if (encodedChars.length < start + length) {
            // The table is empty: the string is made from the arguments.
            return start + ":" + length + ":" + (int) key;
        }
        char[] cArr = new char[length];
        for (int i = 0; i < length; i++) {
            slotA = (slotB + 89) % 128;
            // The char is widened to long for the XOR with i * xorKey and key, and the cast keeps
            // the low 16 bits, so for i = 0 the result is the table char XOR key.
            cArr[i] = (char) (encodedChars[start + i] ^ i * xorKey ^ key);
        }
        String str = new String(cArr);
        int i = slotB + 47;
        slotA = i % 128;
        if (i % 2 != 0) {
            int len = ((Object[]) null).length;
        }
        return str;
    }

    /**
     * Sets the table and the key read by buildString; both must be set before buildString runs,
     * since it reads the table's length first.
     */
    static void initKey() {
        encodedChars = new char[]{};
        xorKey = 2669423171310534645L;
    }
}
