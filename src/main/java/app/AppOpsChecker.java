/*
 * Asks the system whether one app op is allowed for the calling uid and can write that answer to
 * logcat. checkAppOps gets the AppOpsManager service and looks up a method taking (int, int,
 * String) by reflection. It invokes that method with op 10021, Binder's calling uid and the
 * package name, and a nonzero result or any exception gives false. logInfo runs that check and
 * logs the boolean through Log.i. Each method also advances the shared static seed and index, and
 * decode reads the static data array to build the service name, method name, log tag and message.
 */
package app;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Binder;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public class AppOpsChecker {
    /**
     * Shared parity counters: each method reads one of seed and index and rewrites the other, so
     * results of later calls depend on earlier ones.
     */
    private static int seed = 1;
    private static int index = 0;
    private static char[] data = new char[0];
    /**
     * Mixed into every character decode produces.
     */
    private static long key = -8240803560450485416L;

    // Reflectively queries app op 10021 for the calling uid; 0 means allowed
    public static boolean checkAppOps(Context context) {
        int next = seed + 27;
        index = next % 128;
        int i = next % 2;
        int offset = 4 - AndroidCharacter.getEastAsianWidth('0');
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(decode(offset,
                7 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                (char) ExpandableListView.getPackedPositionType(0L)).intern());
        boolean isGranted = false;
        try {
            Method dispatchMethod = appOpsManager.getClass().getMethod(decode(6 - Color.argb(0, 0, 0, 0), View.MeasureSpec.makeMeasureSpec(0, 0) + 14, (char) ExpandableListView.getPackedPositionGroup(0L)).intern(), int.class, int.class, String.class);
            // The reflected call returns a boxed Integer that is unboxed here, and any value other
            // than 0 returns false at once.
            if (((Integer) dispatchMethod.invoke(appOpsManager, 10021, Binder.getCallingUid(), context.getPackageName())).intValue() != 0) {
                return isGranted;
            }
        } catch (Exception e) {
            return isGranted;
        }
        // A zero result becomes true only when index + 117 is odd, for example index 0 gives 117,
        // which is odd, so the method returns true and seed becomes 117.
        int after = index + 117;
        seed = after % 128;
        if (after % 2 != 0) {
            isGranted = true;
        }
        return isGranted;
    }

    public static boolean logInfo(Context context) {
        boolean isGranted = checkAppOps(context);
        String name = decode(20 - TextUtils.indexOf("", "", 0), (ViewConfiguration.getFadingEdgeLength() >> 16) + 22, (char) (9566 - (ViewConfiguration.getTouchSlop() >> 8))).intern();
        int o = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 42;
        float maxVolume = AudioTrack.getMaxVolume();
        float minVolume = AudioTrack.getMinVolume();
        Log.i(decode(o, 4 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1), (char) (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1)).intern(), name + isGranted);
        int next = index + 89;
        seed = next % 128;
        int i2 = next % 2;
        return isGranted;
    }

    /**
     * Builds a string of the given length from data, starting at offset and masking each char with
     * mask. seed does not change inside the loop, so one call takes the same branch for every
     * character.
     */
    private static String decode(int offset, int length, char mask) {
        int next = index + 39;
        seed = next % 128;
        int i = next % 2;
        char[] ch = new char[length];
        int j = 0;
        while (j < length) {
            int step = seed + 13;
            index = step % 128;
            if (step % 2 != 0) {
                ch[j] = (char) ((data[offset * j] - (j ^ key)) % mask);
                j += 117;
                continue;
            }
            // Even branch: the char at offset + j is XORed with j * key and with mask, narrowed to
            // 16 bits, and j advances by one.
            ch[j] = (char) (data[offset + j] ^ j * key ^ mask);
            j++;
        }
        String s = new String(ch);
        int after = index + 7;
        seed = after % 128;
        int i2 = after % 2;
        return s;
    }
}
