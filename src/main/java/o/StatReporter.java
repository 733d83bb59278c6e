package o;

import com.quavatro.ingkee.logger.IKLog;

/** Reports a share outcome (event, step, result and a reason) to the log. */
public class StatReporter {
    private static final StatReporter instance = new StatReporter();

    public static StatReporter getInstance() {
        return instance;
    }

    public void report(int event, int step, int result, String reason) {
        IKLog.d("share stat " + event + " " + step + " " + result + " " + reason);
    }
}
