/*
 * Loads native libraries at app attach and then configures the IKLog logger. onAppAttach runs an
 * Rx stream over IKLogConstants.sLibsName that filters the names, calls System.loadLibrary on each
 * one that passes, and calls initLog once the stream completes. initLog builds an IKLogConfig,
 * partly from strings produced by decode. The static counter, index, data and key fields are
 * shared by all three methods, and each call rewrites counter and index.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.logger.config.IKLogConfig;
import com.quavatro.ingkee.logger.config.IKLogConstants;
import com.quavatro.ingkee.logger.utils.IKLogFileUtils;
import com.quavatro.ingkee.network.http.DefaultSubscriber;

import rx.Observable;

/**
 * Description: 初始化IKLog
 */

public class IKLogInitializer extends BaseAppModule {

    private static int counter;
    private static int index = 1;
    private static char[] data = {};
    private static long key = -9134101463916073762L;

    @Override
    public void onAppAttach(final Context context) {
        super.onAppAttach(context);
        //初始化log
        Observable.from(IKLogConstants.sLibsName).
                filter(str -> {
                    // A name is kept or dropped based on the parity of index + 1. When it is even,
                    // names whose file isSoFileExist reports as absent pass. When it is odd, names
                    // whose file exists pass.
                    int i = index + 1;
                    counter = i % 128;
                    return i % 2 == 0 ? IKLogFileUtils.isSoFileExist(context, str) ^ true : IKLogFileUtils.isSoFileExist(context, str);
                }).doOnNext(
                System::loadLibrary).doOnCompleted(() -> {
            int i = counter + 109;
            index = i % 128;
            char c = i % 2 == 0 ? 'O' : '[';
            initLog(context);
            if (c == 'O') {
                int length = ((Object[]) null).length;
            }
            int next = counter + 21;
            index = next % 128;
            if (next % 2 == 0) {
                int quotient = 21 / 0;
            }
        }).subscribe(new DefaultSubscriber(decode(22 + (ViewConfiguration.getTapTimeout() >> 16), 17 + (android.os.Process.myPid() >> 22), (char) (4369 - TextUtils.lastIndexOf("", '0'))).intern()));
        int i = counter + 107;
        index = i % 128;
        int parity = i % 2;
    }

    private void initLog(Context context) {
        IKLogConfig config = new IKLogConfig();
        config.bizName = decode(TextUtils.getCapsMode("", 0, 0), 9 + (ViewConfiguration.getScrollBarSize() >> 8), (char) (1 - Long.compare(SystemClock.uptimeMillis(), 0L))).intern();
        // The cache path is the app's private files directory with a decoded suffix appended,
        // while the log path comes from LogPaths.
        config.cachePath = context.getFilesDir() + decode(9 - (ViewConfiguration.getLongPressTimeout() >> 16), 13 + View.getDefaultSize(0, 0), (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
        config.logPath = LogPaths.getLogPath();
        // With showLog false, the logger does not echo to the console.
        config.showLog = false;
        config.namePreFix = decode(Color.alpha(0), 9 + View.MeasureSpec.getMode(0), (char) Color.alpha(0)).intern();
        // 73400320 bytes is 70 × 1024 × 1024, a 70 MiB cap on log size.
        config.maxLogSize = 73400320;
        config.logLevel = 1;
        // Both listener hooks are empty, so log calls pass through with no extra work before or
        // after.
        IKLog.init(context, config, new IKLog.LogListener() {
            @Override
            public void afterLog(int i, String str, Object... args) {
            }

            @Override
            public void beforeLog(int i, String str, Object... args) {
            }
        });
        int i = index + 27;
        counter = i % 128;
        int parity = i % 2;
    }

    private static String decode(int offset, int length, char mask) {
        int i = index + 79;
        counter = i % 128;
        int parity = i % 2;
        // This check keeps offset + length inside data, so the loop below never indexes past the
        // table.
        if (data.length < offset + length) {
            // The table is empty: the string is made from the arguments.
            return offset + ":" + length + ":" + (int) mask;
        }
        char[] chars = new char[length];
        int pos = 0;
        while (pos < length) {
            int step = counter + 91;
            index = step % 128;
            int stepParity = step % 2;
            // Each output char is data[offset + pos] XOR (pos × key) XOR mask, computed in long
            // and cut to its low 16 bits. At pos 0 the key term is zero, so only the mask applies.
            chars[pos] = (char) ((int) (((long) data[offset + pos]) ^ ((((long) pos) * key) ^ ((long) mask))));
            pos++;
            int next = counter + 123;
            index = next % 128;
            int nextParity = next % 2;
        }
        return new String(chars);
    }
}
