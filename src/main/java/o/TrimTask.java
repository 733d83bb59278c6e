/*
 * Runs one trimming pass over a CacheTrimmer's caches, choosing a trim method per entry, then
 * posts a CacheTrimmedEvent and logs the pass's elapsed milliseconds. It shares the trimmer's
 * trimming flag and caches array.
 */
package o;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.quavatro.ingkee.logger.IKLog;

class TrimTask implements Runnable {
    final CacheTrimmer trimmer;
    private static char[] table = {};
    private static long key = -4940774352091416274L;

    TrimTask(CacheTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void run() {
        // The flag stays false for the whole loop and is set true only after every entry is
        // handled.
        this.trimmer.trimming = false;
        long start = System.currentTimeMillis();
        CacheTrimmer.CacheEntry[] caches = this.trimmer.caches;
        int count = caches.length;

        for (int i = 0; i < count; ++i) {
            CacheTrimmer.CacheEntry entry = caches[i];
            // Null slots are skipped.
            if (entry != null) {
                // Entries with checkSize go to trimCache; all others go to trimBySize.
                if (entry.checkSize) {
                    this.trimmer.trimCache(entry);
                } else {
                    this.trimmer.trimBySize(entry);
                }
            }
        }

        this.trimmer.trimming = true;
        EventDispatcher.getInstance().post(new CacheTrimmedEvent());

        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
        String message = decode(TextUtils.indexOf("", '0', 0) + 1, 14 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (char) (Long.compare(realtimeNanos, 0L) - 1)).intern();

        // The time covers the loop, the event post and the first decode.
        long elapsed = System.currentTimeMillis() - start;
        long uptime = SystemClock.uptimeMillis();

        IKLog.d(decode(Long.compare(uptime, 0L) + 13, 15 - (ViewConfiguration.getScrollBarSize() >> 8),
                (char) (Color.red(0) + 48447)).intern(), message + elapsed, new Object[0]);
    }

    // Decodes an obfuscated string from the shared table.
    private static String decode(int offset, int length, char salt) {
        char[] chars = new char[length];

        for (int i = 0; i < length; ++i) {
            // Each char is the table char at offset plus i, XORed with i times key and with salt,
            // then narrowed to 16 bits.
            chars[i] = (char) (int) (table[offset + i] ^ i * key ^ salt);
        }
        return new String(chars);
    }

}
