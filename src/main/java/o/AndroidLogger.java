/*
 * Writes already formatted text to the Android log at a priority chosen from the numeric level,
 * then passes the same arguments to the next logger in the chain, if one is set. A null text is
 * neither logged nor forwarded.
 */
package o;

import android.util.Log;

public final class AndroidLogger extends ChainedLogger {
    private AndroidLogger() {
    }

    public static LogWriter getInstance() {
        return new AndroidLogger();
    }

    @Override
    public void write(String text, int level, String tag, String message) {
        if (text != null) {
            switch (level) {
                case 3:
                    Log.d(tag, text);
                    break;
                case 4:
                    Log.i(tag, text);
                    break;
                case 5:
                    Log.w(tag, text);
                    break;
                case 6:
                    Log.e(tag, text);
                    break;
                // Levels outside 3 to 6 fall back to info, so level 7 logs the same way as level
                // 4.
                default:
                    Log.i(tag, text);
                    break;
            }
            if (this.next != null) {
                this.next.write(text, level, tag, message);
            }
        }
    }
}
