/*
 * Makes an activity's status bar, and optionally its navigation bar, transparent, toggles
 * fitsSystemWindows on the content root, and switches status bar icons dark or light.
 * setStatusBarDarkMode picks a strategy from the API level and RomUtils checks, then hands a
 * numeric code to applyDarkMode, which dispatches to one of three setters. Two of the setters
 * reach vendor-only fields and methods by reflection, catch every exception and only print it, so
 * a failure leaves the window unchanged.
 */
package o;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatus(Activity activity) {
        int version = Build.VERSION.SDK_INT;
        // On API 21 and up, LAYOUT_FULLSCREEN draws content under the status bar, and
        // LAYOUT_STABLE keeps the insets from jumping. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for setStatusBarColor to take effect.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = activity.getWindow();
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            final Window window = activity.getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusAndNavigation(Activity activity) {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = activity.getWindow();
            final View decorView = window.getDecorView();
            // LAYOUT_HIDE_NAVIGATION also lets content lay out behind the navigation bar, matching
            // the transparent navigation colour set below.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            final Window window = activity.getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // On API 19 and 20, both translucent flags are ORed in with one attributes write.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.setAttributes(attributes);
        }
    }

    /**
     * Targets the first child of android.R.id.content, which is the root of the activity's own
     * layout. It does nothing below API 19 or when the content view has no children.
     */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (contentView.getChildCount() > 0) {
                ViewGroup viewGroup = (ViewGroup) contentView.getChildAt(0);
                if (viewGroup != null) {
                    viewGroup.setFitsSystemWindows(fits);
                }
            }
        }
    }

    /**
     * The order matters: API 23 and up always uses the platform flag whatever the ROM, and only
     * older versions try isMiui, then isMeizu. True means a strategy was tried, not that it
     * worked, since reflective failures are swallowed. For example, API 21 with neither check
     * matching returns false.
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                applyDarkMode(activity, 3, dark);
                return true;
            }
            if (RomUtils.isMiui()) {
                applyDarkMode(activity, 0, dark);
                return true;
            }
            if (RomUtils.isMeizu()) {
                applyDarkMode(activity, 1, dark);
                return true;
            }
        }

        return false;
    }

    /**
     * 按平台设置状态栏深色图标：0 为小米 MIUI，1 为魅族，其他为 Android 6.0 及以上
     */
    private static void applyDarkMode(Activity activity, int platform, boolean dark) {
        switch (platform) {
            case 0:
                setMiuiDarkMode(activity, dark);
                break;
            case 1:
                setMeizuDarkMode(activity, dark);
                break;
            default:
                setDarkModeM(activity, dark);
                break;
        }
    }


    /**
     * Android 6上设置StatusBar前景色为黑色
     */
    private static void setDarkModeM(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();

            // A read-modify-write keeps other flags, such as those set by setTransparentStatus,
            // while only the light-status-bar bit changes.
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (dark) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            // The view is written only when the bit actually changed, so a redundant call makes no
            // setSystemUiVisibility call.
            if (decorView.getSystemUiVisibility() != systemUiVisibility) {
                decorView.setSystemUiVisibility(systemUiVisibility);
            }
        }
    }

    /**
     * 魅族手机修改StatusBar的前景色
     */
    private static void setMeizuDarkMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // If either field is absent on this device, NoSuchFieldException goes to the catch,
            // and the window keeps its current flags.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit is read with a null target because it comes from a static field, while the
            // flags value is read from this window's lp instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited lp takes effect only once it is written back to the window.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小米MIUI修改StatusBar的前景色
     */
    private static void setMiuiDarkMode(Activity activity, boolean dark) {
        try {
            Class clazz = activity.getWindow().getClass();
            Window w = activity.getWindow();
            // The class is looked up by name. Where it does not exist, ClassNotFoundException is
            // caught below and nothing changes.
            Class cLayoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = cLayoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(cLayoutParams);
            // setExtraFlags takes a value and a mask. Passing the flag as both sets the dark bit,
            // while passing 0 with the flag as mask clears only that bit.
            Method extraFlagField = clazz.getDeclaredMethod("setExtraFlags", int.class, int.class);
            extraFlagField.setAccessible(true);
            if (dark) {
                extraFlagField.invoke(w, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(w, 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
