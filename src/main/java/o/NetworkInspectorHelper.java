/*
 * Static helpers that pass ping, HTTP download, CPU frequency and interface speed monitoring calls
 * straight to an InkeNetInspector.
 */
package o;

import com.wellara.inkenetinspector.InkeNetInspector;
import com.quavatro.ingkee.network.diagnose.api.NetworkDiagnoseConfig;

import java.util.ArrayList;

public class NetworkInspectorHelper {
    public static void ping(InkeNetInspector inspector, ArrayList ips, int count, int timeOut) {
        // Ping is enabled only for a positive timeout, so timeOut 0 turns it off and 3000 turns it
        // on.
        PingConfig.setEnabled(timeOut > 0);
        inspector.ping(ips, count, timeOut);
    }

    public static void httpDownload(InkeNetInspector inspector, NetworkDiagnoseConfig.HttpList httpList) {
        // The HttpList fields are passed by position: url, max speed, max data size, then max
        // duration.
        inspector.httpDownload(httpList.url, httpList.max_speed, httpList.max_data_size, httpList.max_duration);
    }

    public static void calculateCpuFreq(final InkeNetInspector inspector) {
        inspector.calculateCpuFreq();
    }

    public static void startNicSpeedMonitor(InkeNetInspector inspector) {
        inspector.startNICSpeedMonitor();
    }

    public static void stopNicSpeedMonitor(InkeNetInspector inspector) {
        inspector.stopNICSpeedMonitor();
    }
}
