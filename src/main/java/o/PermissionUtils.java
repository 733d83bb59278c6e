/*
 * Groups Android permission names into reusable arrays and offers helpers that check them through
 * PermissionGrants, keep only the ones not granted, build a prompt message and open this app's
 * system settings page. The arrays are public and mutable, so every caller shares and can alter
 * the same instances.
 */
package o;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.quavatro.ingkee.common.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static String[] STORAGE_AND_PHONE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * The required field aliases this very array, so writing an element of LOCATION also changes
     * required.
     */
    public static String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    public static String[] CAMERA_AUDIO_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the same four permissions as CAMERA_AUDIO_STORAGE in the same order, but as a separate
     * array.
     */
    public static String[] CAMERA_AUDIO_STORAGE_SECOND = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** What the post dialog's toggle asks for (ToggleSelectedCoroutine). */
    public static String[] required = LOCATION;

    public static String[] STORAGE_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public static String[] STORAGE_AUDIO = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * check if runtime permission is required
     */
    public static boolean isRuntimePermissionRequired() {
        // Runtime permission prompts start at API 23 (M); on older releases this returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String buildPermissionMessage(Context context) {
        String permission_msg = AppContextHolder.getString(R.string.apply_for_permission);
        if (!PermissionGrants.isGranted(STORAGE_AND_PHONE[0])) {
            permission_msg += "";
        }
        if (!PermissionGrants.isGranted(STORAGE_AND_PHONE[1])) {
            permission_msg += "";
        }
        permission_msg += "";
        return permission_msg;
    }

    /**
     * Below API 23 this returns null rather than an empty array, so callers must handle both;
     * otherwise it keeps input order, e.g. {CAMERA, RECORD_AUDIO} with only CAMERA granted yields
     * {RECORD_AUDIO}.
     */
    public static String[] filterDenied(Context context, String[] permissions) {

        if (!isRuntimePermissionRequired()) return null;

        List<String> permission_list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!PermissionGrants.isGranted(permissions[i])) {
                permission_list.add(permissions[i]);
            }
        }
        String[] result = permission_list.toArray(new String[permission_list.size()]);

        for (int i = 0; i < result.length; i++) {
        }

        return result;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI carrying this app's package name points the settings screen at this
        // app's own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        IntentStarter.startActivity(context, intent);
    }

    public static boolean hasStorageAndPhonePermissions() {
        // Passes the whole array, so all three storage and phone permissions are checked together.
        return PermissionGrants.areGranted(STORAGE_AND_PHONE);
    }

    public static boolean hasLocationPermissions() {
        return PermissionGrants.areGranted(LOCATION);
    }
}
