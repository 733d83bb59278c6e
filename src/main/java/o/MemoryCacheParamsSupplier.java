package o;

import common.DebugConfig;
import android.app.ActivityManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Supplies Fresco's bitmap memory-cache limits, sized from the device's per-app memory class. get
 * delegates to createParams, which takes the byte budget from computeMaxSize. When debug is on it
 * also logs that budget, then wraps it in MemoryCacheParams. The static counters and tables are
 * shared by every instance; decode uses them to build the log tag and message at run time.
 */
class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    // Counters that drive the obfuscated control flow.
    private static int branchState;
    private static int keyOffset = 69;
    private static int branchCounter = 1;
    private static int charOffset = 756082024;
    private static int indexOffset = -689389589;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    /**
     * Provides getMemoryClass, the per-app heap limit in megabytes that the cache size is scaled
     * from.
     */
    private final ActivityManager mActivityManager;

    @Override
    public MemoryCacheParams get() {
        try {
            branchCounter = (branchState + 81) % 128;
        } catch (Exception e) {
            throw e;
        }
        // All the real work is in createParams; the counter updates around it do not change the
        // returned value.
        MemoryCacheParams memoryCacheParams = createParams();
        branchState = (branchCounter + 125) % 128;
        return memoryCacheParams;
    }

    MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.mActivityManager = activityManager;
    }

    /**
     * Both branches compute the same size and debug flag, so the returned parameters do not depend
     * on which branch runs.
     */
    public MemoryCacheParams createParams() {
        int step = branchCounter + 73;
        branchState = step % 128;
        int maxCacheSize;
        boolean logEnabled;
        if (step % 2 == 0) {
            maxCacheSize = computeMaxSize();
            logEnabled = DebugConfig.isDebug();
        } else {
            maxCacheSize = computeMaxSize();
            logEnabled = DebugConfig.isDebug();
            int length = ((Object[]) null).length;
        }
        // Only in debug builds is the computed cache size logged at error level, with both log
        // strings produced by decode.
        if (logEnabled) {
            byte xorKey = (byte) TextUtils.getTrimmedLength("");
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            String message = decode(xorKey, 689389588 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                    (short) (121 - View.resolveSizeAndState(0, 0, 0)), -756081915 - View.MeasureSpec.getMode(0),
                    (ViewConfiguration.getTouchSlop() >> 8) - 70).intern();
            Log.e(decode((byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    689389604 - View.MeasureSpec.getMode(0), (short) (88 - KeyEvent.getDeadChar(0, 0)),
                    -756081958 - Color.blue(0), -71 - TextUtils.lastIndexOf("", '0', 0)).intern(), message + maxCacheSize);
            branchCounter = (branchState + 61) % 128;
        }
        // The arguments are, in Fresco's order: total cache bytes, at most 256 cached entries, and
        // Integer.MAX_VALUE for eviction-queue bytes, eviction-queue entries and single-entry
        // size. So only the first two actually limit the cache.
        return new MemoryCacheParams(maxCacheSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Maps heap size to cache size in three bands. Under 32 MiB the cache is a fixed 4 MiB, and
     * under 64 MiB it is a fixed 6 MiB. Otherwise it is a fifth of the heap, capped at 20 MiB.
     */
    private int computeMaxSize() {
        // Megabytes are converted to bytes here; 1048576 is 1 MiB.
        int min = Math.min(this.mActivityManager.getMemoryClass() * 1048576, Integer.MAX_VALUE);
        if (min < 33554432) {
            int step = branchCounter + 105;
            branchState = step % 128;
            if (step % 2 != 0) {
                int i = 44 / 0;
            }
            return 4194304;
        } else if (min < 67108864) {
            int step = branchCounter + 93;
            branchState = step % 128;
            if (step % 2 != 0) {
                ((MemoryCacheParamsSupplier) null).superHashCode();
            }
            return 6291456;
        } else {
            // Worked example: a memory class of 80 gives 83886080 bytes, and a fifth is 16777216
            // (16 MiB). A memory class of 192 gives 40265318, which the 20 MiB cap cuts to
            // 20971520.
            return Math.min(20971520, min / 5);
        }
    }

    // Rebuilds an obfuscated string from the lookup tables.
    private static String decode(byte xorKey, int index, short shift, int firstChar, int lengthSeed) {
        // Builds the string one char at a time. The first char comes from firstChar plus the
        // shared offset, and each later char adds a table-derived delta to the previous char.
        StringBuilder stringBuilder = new StringBuilder();
        int length = lengthSeed + keyOffset;
        int adjust = 0;
        int count = 1;
        // A computed length of exactly -1 means the real length is read from the table at the
        // given index.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            int step = branchCounter + 57;
            branchState = step % 128;
            if (step % 2 != 0) {
                byte[] table = byteTable;
                int zero = 4 / 0;
                if (table != null) {
                    length = (byte) (byteTable[indexOffset + index] + keyOffset);
                } else {
                    length = (short) (shortTable[indexOffset + index] + keyOffset);
                }
            } else if (byteTable != null) {
                length = (byte) (byteTable[indexOffset + index] + keyOffset);
            } else {
                length = (short) (shortTable[indexOffset + index] + keyOffset);
            }
        }
        // A zero or negative length produces an empty string.
        if (length > 0) {
            int position = index + length - 2 + indexOffset;
            if (lengthFromTable) {
                branchCounter = (branchState + 23) % 128;
                branchState = (branchCounter + 65) % 128;
                adjust = 1;
            }
            // Reading starts near the end of the string's table slice and walks backwards one
            // entry per char. When the length came from the table, it begins one entry later.
            int cursor = position + adjust;
            char c = (char) (firstChar + charOffset);
            stringBuilder.append(c);
            while (count < length) {
                int next;
                short value;
                // The byte table is used whenever it is non-null; the short table is only a
                // fallback.
                if (byteTable != null) {
                    branchCounter = (branchState + 91) % 128;
                    byte[] table = byteTable;
                    next = cursor - 1;
                    value = (byte) (table[cursor] + shift);
                } else {
                    short[] table = shortTable;
                    next = cursor - 1;
                    value = (short) (table[cursor] + shift);
                }
                // Each delta is the table entry plus shift, XORed with the key, and accumulates
                // onto the running char.
                c += value ^ xorKey;
                cursor = next;
                stringBuilder.append(c);
                count++;
            }
            return stringBuilder.toString();
        }
        return stringBuilder.toString();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
