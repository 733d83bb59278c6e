/*
 * Stand-in for the network inspector's native libraries (libInkeNetInspector.so, with libCommonSDKModule.so and
 * libc++_shared.so, which com.wellara.inkenetinspector.InkeNetInspector loads; native, in no registry). Robolectric,
 * the host here, binds the inspector's native methods to this class (src/test/resources/robolectric.properties names
 * it as the inspector's shadow; the inspector's loadLibrary calls then do nothing).
 * It measures only what it can on this machine and sends nothing out of it: a ping, route trace or download of an
 * address that is not this machine's own (or of a host name, which would need a lookup) fails, and the inspector
 * shows it N/A. Ping: how long InetAddress.isReachable takes; route: the one hop to this machine; download: an HTTP
 * GET of the page; CPU frequency: what /sys or /proc tell; NIC speed: the inspector's own monitor, driven once a second.
 */
package com.wellara.inspectornative;

import com.wellara.inkenetinspector.InkeNetInspector;
import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorCode;
import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = InkeNetInspector.class, isInAndroidSdk = false)
public class InkeNetInspectorNative {

    /** The inspector takes a handle of 1000000 or less for a failed create. */
    private static final AtomicLong HANDLES = new AtomicLong(1000000);

    @RealObject
    private InkeNetInspector inspector;
    /** The last line of each check, for quitWithResult. */
    private final StringBuffer results = new StringBuffer();
    private volatile Thread nicMonitor;

    @Implementation
    protected long createNativeInstance() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected void releaseNativeInstance(long id) {
    }

    @Implementation
    protected String quitWithResult(long id) {
        stopNICSpeedMonitor(id);
        return results + "NIC speed (KiB/s, wifi up|down|mobile up|down): " + call("obtainNICSpeed") + "\n";
    }

    @Implementation
    protected InkeInspectorCode calculateCpuFreq(long id) {
        String mhz = null;
        try (BufferedReader in = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            mhz = String.valueOf(Long.parseLong(in.readLine().trim()) / 1000);
        } catch (IOException | RuntimeException e) {
            try (BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                for (String line; mhz == null && (line = in.readLine()) != null; ) {
                    if (line.startsWith("cpu MHz")) mhz = line.substring(line.indexOf(':') + 1).trim();
                }
            } catch (IOException ignored) {
            }
        }
        if (id == 0 || mhz == null) return InkeInspectorCode.Error;
        show("CPU frequency: " + mhz + " MHz", InkeInspectorType.CpuFreq);
        return InkeInspectorCode.OK;
    }

    @Implementation
    protected InkeInspectorCode ping(long id, String hostName, int count, int milliInterval) {
        InetAddress address = local(hostName);
        if (id == 0 || address == null) return InkeInspectorCode.Error;
        int received = 0;
        long total = 0;
        for (int seq = 1; seq <= count; seq++) {
            long took = reach(address, milliInterval > 0 ? milliInterval : 1000);
            if (took >= 0) {
                received++;
                total += took;
            }
            send("ping " + hostName + ": seq=" + seq + (took >= 0 ? " time=" + took + " ms" : " timeout"), InkeInspectorType.Ping, false);
        }
        show("ping " + hostName + ": " + count + " sent, " + received + " received"
                + (received > 0 ? ", avg " + total / received + " ms" : ""), InkeInspectorType.Ping);
        return InkeInspectorCode.OK;
    }

    @Implementation
    protected InkeInspectorCode traceRoute(long id, String hostName) {
        InetAddress address = local(hostName);
        if (id == 0 || address == null) return InkeInspectorCode.Error;
        long took = reach(address, 1000);
        show("trace route " + hostName + ": 1  " + address.getHostAddress() + "  " + (took >= 0 ? took + " ms" : "*"), InkeInspectorType.TraceRoute);
        return InkeInspectorCode.OK;
    }

    /** Downloads [url] [requestCount] times (at most [contentLenHint] bytes each) on a thread of its own. */
    @Implementation
    protected InkeInspectorCode httpDownload(long id, final String url, final int timeout, final int contentLenHint, final int requestCount) {
        if (id == 0) return InkeInspectorCode.Error;
        new Thread(() -> show("http download " + url + ": " + download(url, timeout, contentLenHint, Math.max(1, requestCount)), InkeInspectorType.HttpDownload)).start();
        return InkeInspectorCode.OK;
    }

    @Implementation
    protected InkeInspectorCode startNICSpeedMonitor(long id) {
        if (id == 0 || nicMonitor != null) return InkeInspectorCode.Error;
        nicMonitor = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                call("driveNICSpeedMonitor");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        nicMonitor.setDaemon(true);
        nicMonitor.start();
        return InkeInspectorCode.OK;
    }

    @Implementation
    protected InkeInspectorCode stopNICSpeedMonitor(long id) {
        Thread monitor = nicMonitor;
        nicMonitor = null;
        if (monitor != null) monitor.interrupt();
        return InkeInspectorCode.OK;
    }

    private String download(String url, int timeout, int limit, int requests) {
        long bytes = 0;
        long start = System.nanoTime();
        int status = 0;
        try {
            if (local(new URL(url).getHost()) == null) return "result: N/A";
            for (int i = 0; i < requests; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                byte[] buffer = new byte[8192];
                for (int n; in != null && bytes < (long) limit * (i + 1) && (n = in.read(buffer)) > 0; ) bytes += n;
                if (in != null) in.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            return "result: N/A (" + e.getMessage() + ")";
        }
        long millis = Math.max(1, (System.nanoTime() - start) / 1000000);
        return "status " + status + ", " + bytes + " bytes in " + millis + " ms (" + bytes * 1000 / millis / 1024 + " KiB/s)";
    }

    /** The address of [host] when it is this machine's own; null for any other, and for a name (no lookup here). */
    private static InetAddress local(String host) {
        if ("localhost".equals(host)) return InetAddress.getLoopbackAddress();
        if (host == null || !host.matches("[0-9.]+|.*:.*")) return null;
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null ? address : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Milliseconds until [address] answered, or -1 when it did not within [timeout]. */
    private static long reach(InetAddress address, int timeout) {
        long start = System.nanoTime();
        try {
            return address.isReachable(timeout) ? (System.nanoTime() - start) / 1000000 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /** A check's last line: shown, and kept for quitWithResult. */
    private void show(String line, InkeInspectorType type) {
        results.append(line).append('\n');
        send(line, type, true);
    }

    private void send(String line, InkeInspectorType type, boolean over) {
        call("transferUIDisplayInfo", line, type, over);
    }

    /** Calls the inspector's own method [name] (the ones its native side calls back). */
    private Object call(String name, Object... args) {
        for (Method method : InkeNetInspector.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(inspector, args);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
