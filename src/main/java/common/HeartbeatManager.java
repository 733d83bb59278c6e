/*
 * Sends a periodic network heartbeat to the tracking service. start schedules a task on a Timer
 * thread, first after 5 s and then every 60 s. Each run posts a message to a Handler, so the
 * report is built on that handler's thread. There onHeartbeat reads network availability and
 * sendHeartbeat fills a TrackBasicHeartbeat and sends it. The static lastNetworkState carries over
 * between runs so that back-to-back unavailable reports collapse into one. Each call to start
 * schedules another repeating task on the same Timer.
 */
package common;

import android.os.Handler;
import android.os.Message;

import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackBasicHeartbeat;

import com.quavatro.ingkee.base.utils.android.Networks;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class HeartbeatManager {

    /**
     * Starts at 1 (available), so the first unavailable report is always sent.
     */
    private static volatile int lastNetworkState = 1;

    private final Timer scheduler = new Timer();
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * singleton, so heartbeats are handled on that thread, which must have a Looper.
     */
    private final WeakHandler handler = new WeakHandler(this);

    private HeartbeatTask timerTask;

    /**
     * The holder class is initialized on first use of getInstance, and the JVM makes that
     * initialization run once across threads.
     */
    static class SingletonHolder {
        private static final HeartbeatManager INSTANCE = new HeartbeatManager();
    }

    private HeartbeatManager() {
    }

    public static HeartbeatManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void start() {
        scheduleTask();
    }

    private void scheduleTask() {
        try {
            // A new TimerTask is made on each call because a TimerTask can be scheduled only once.
            timerTask = new HeartbeatTask();
            // The first run happens after 5 s and then every 60 s (Timer counts milliseconds).
            scheduler.schedule(timerTask, 5000L, 60000L);
        } catch (Exception e) {
            // Scheduling failures, such as those from a cancelled Timer, are printed rather than
            // thrown.
            e.printStackTrace();
        }
    }

    class HeartbeatTask extends TimerTask {

        private HeartbeatTask() {
        }

        @Override
        public void run() {
            // Runs on the Timer thread. Removing any pending message before sending keeps at most
            // one heartbeat queued on the handler.
            if (handler != null) {
                handler.removeMessages(WeakHandler.MSG_HEARTBEAT);
                handler.sendEmptyMessage(WeakHandler.MSG_HEARTBEAT);
            }
        }
    }

    private void onHeartbeat() {
        // Error code and duration are always reported as 0.
        int errCode = 0;
        String duration = String.valueOf(0);
        sendHeartbeat(errCode, duration, getNetworkState());
    }

    // 1 when the network is available, 2 otherwise.
    private int getNetworkState() {
        return Networks.isNetworkAvailable() ? 1 : 2;
    }

    static class WeakHandler extends Handler {

        static final int MSG_HEARTBEAT = 1;

        private WeakReference<HeartbeatManager> windowRef = null;

        private WeakHandler(HeartbeatManager wg) {
            windowRef = new WeakReference<>(wg);
        }

        @Override
        public void handleMessage(Message msg) {
            if (windowRef == null || windowRef.get() == null) {
                return;
            }
            HeartbeatManager window = windowRef.get();
            switch (msg.what) {

                case MSG_HEARTBEAT:
                    window.onHeartbeat();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    // Consecutive reports of an unavailable network are sent only once.
    private static void sendHeartbeat(int errCode, String duration, int state) {
        // For example, states 1, 2, 2, 1 send reports for 1 and 2, skip the second 2, then send 1.
        if (state == 2 && lastNetworkState == 2) {
            lastNetworkState = state;
            return;
        }

        lastNetworkState = state;
        TrackBasicHeartbeat thb = new TrackBasicHeartbeat();
        thb.action = String.valueOf(state);
        thb.duration_ms = duration;
        thb.errcode = String.valueOf(errCode);

        // Coordinates are always sent as empty strings.
        thb.latitude = "";
        thb.longitude = "";
        Trackers.sendTrackData(thb);
    }
}
