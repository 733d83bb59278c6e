/*
 * Wraps a native network-diagnostics instance identified by a long handle and exposes CPU
 * frequency, ping, trace route, HTTP transfer, bandwidth and NIC-speed checks. Ping, trace route
 * and bandwidth are wrapped in Runnable tasks and queued on a per-instance cached thread pool,
 * while the HTTP and NIC-monitor calls run natively on the caller's thread under the instance
 * lock. Messages reach the UI through transferUIDisplayInfo, which queues a task that forwards the
 * text to a weakly held pipeline. The private @Keep methods have no Java callers here and are
 * retained by that annotation. quitWithResult shuts the pool down and releases and zeroes the
 * handle, so it belongs last.
 */
package com.wellara.inkenetinspector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import androidx.annotation.Keep;

public class InkeNetInspector {

    public InkeNetInspector() throws Exception {
        mInstanceNativeHandle = createNativeInstance();
        // A handle at or below 1000000 counts as a failed native creation. The pool is checked
        // too, because field initializers have already run before this body.
        if (mTaskDispatcher == null || mInstanceNativeHandle <= 1000000) {
            throw new Exception("create instance failed");
        }
    }

    public interface InkeNetUIDisplayPipeline {
        void transferUIDisplayInfo(String info, InkeInspectorType type, boolean over, InkeNetInspector instance, Object userData);
    }

    /**
     * Both references are weak, so the caller must keep the pipeline and user data reachable
     * elsewhere; once they are collected, messages are dropped. Always returns OK.
     */
    public InkeInspectorCode setUIDisplayPipeline(InkeNetUIDisplayPipeline pipeline, Object userData) {
        synchronized (this) {
            mInstancePipeline = new WeakReference<InkeNetUIDisplayPipeline>(pipeline);
            mInstanceUserData = new WeakReference<Object>(userData);
        }
        return InkeInspectorCode.OK;
    }

    public enum InkeInspectorCode {
        OK,
        Error,
        LibraryDisabled,
        InstanceReferenceInvalid,
        MaxValue
    }

    public enum InkeInspectorType {
        CpuFreq,
        Ping,
        TraceRoute,
        HttpUpload,
        HttpDownload,
        NICSpeed,
        MetricBandwidth,
        MaxValue
    }

    public static native void setLibraryEnable(boolean state);

    public static native String libraryVersion();

    public InkeInspectorCode calculateCpuFreq() {
        synchronized (this) {
            // Uses a new thread raised to foreground priority rather than the pool. The method
            // returns OK before anything is measured, and only a native failure produces the "N/A"
            // message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);

                    if (calculateCpuFreq(mInstanceNativeHandle) != InkeInspectorCode.OK) {
                        String info = "CPU frequency: N/A";
                        transferUIDisplayInfo(info, InkeNetInspector.InkeInspectorType.CpuFreq, true);
                    }
                }
            }).start();
        }
        return InkeInspectorCode.OK;
    }

    public InkeInspectorCode ping(String host) {
        synchronized (this) {
            // Defaults to 4 probes sent 1000 ms apart.
            return pingInternal(host, 4, 1000);
        }
    }

    public InkeInspectorCode ping(ArrayList<String> hosts, int count, int milliInterval) {
        int total = 0;
        synchronized (this) {
            for (String host : hosts) {
                // Sums enum ordinals, with OK being 0, so the total stays 0 only if every host was
                // queued. For example, two hosts where one gives Error sum to 0+1=1, which yields
                // Error. An empty list yields OK.
                total += pingInternal(host, count, milliInterval).ordinal();
            }
        }
        return total == InkeInspectorCode.OK.ordinal() ? InkeInspectorCode.OK : InkeInspectorCode.Error;
    }

    public InkeInspectorCode traceRoute(String host) {
        synchronized (this) {
            if (mInstanceNativeHandle == 0 || mTaskDispatcher == null) {
                return InkeInspectorCode.Error;
            }

            // OK here means only that the task was queued; a failure is reported later by the task
            // through the display path.
            mTaskDispatcher.execute(new InkeTraceRouteInternal(this, host));
        }

        return InkeInspectorCode.OK;
    }

    public InkeInspectorCode httpDownload(String url, int timeout, int contentLenHint, int requestCount) {
        synchronized (this) {
            // Runs natively on the calling thread while holding the instance lock, so other locked
            // calls on this instance wait until it returns.
            return httpDownload(mInstanceNativeHandle, url, timeout, contentLenHint, requestCount);
        }
    }

    public InkeInspectorCode httpUpload(String url, int timeout, int contentLenHint, int pieceCount) {
        synchronized (this) {
            return httpUpload(mInstanceNativeHandle, url, timeout, contentLenHint, pieceCount);
        }
    }

    public InkeInspectorCode metricBasicBandwidth(String command) {
        synchronized (this) {
            if (mInstanceNativeHandle == 0 || mTaskDispatcher == null) {
                return InkeInspectorCode.Error;
            }

            mTaskDispatcher.execute(new InkeMetricBandwidthInternal(this, command));
        }

        return InkeInspectorCode.OK;
    }

    public InkeInspectorCode startNICSpeedMonitor() {
        synchronized (this) {
            return startNICSpeedMonitor(this.mInstanceNativeHandle);
        }
    }

    public InkeInspectorCode stopNICSpeedMonitor() {
        synchronized (this) {
            return stopNICSpeedMonitor(this.mInstanceNativeHandle);
        }
    }

    @Keep
    final void transferUIDisplayInfo(String info, InkeInspectorType type, boolean over) {
        // Reads the field once into a local so that quitWithResult setting it to null between the
        // check and the use has no effect here.
        ExecutorService dispatcher = mTaskDispatcher;
        if (dispatcher != null && this.mInstancePipeline != null) {
            try {
                dispatcher.execute(new InkeTransferDisplayInfoTask(this, info, type, over));
            } catch (RejectedExecutionException e) {
                // The dispatcher is shutting down; the message is dropped.
            }
        }
    }

    @Keep
    private static void transferTrackingData(String title, String data) {
        // Uses the static shared pool, which does not depend on any instance's lifetime, and skips
        // null title or data.
        if (globalTaskDispatcher != null && title != null && data != null) {
            globalTaskDispatcher.execute(new InkeTransferTrackingDataTask(title, data));
        }
    }

    @Keep
    private String obtainNICSpeed() {
        if (this.mNICSpeed != null) {
            InkeNetInspectorNICSpeed.NICSpeedInfo speed = this.mNICSpeed.obtainNICSpeed();
            // Produces four KiB-per-second values in the order Wi-Fi up, Wi-Fi down, mobile up,
            // mobile down, for example "12|340|0|0".
            return String.format("%d|%d|%d|%d", speed.wifiUploadSpeed, speed.wifiDownloadSpeed, speed.mobileUploadSpeed, speed.mobileDownloadSpeed);
        }

        return "0|0|0|0";
    }

    @Keep
    private int driveNICSpeedMonitor() {
        if (this.mNICSpeed != null) {
            // Returns -1 when there is no monitor object.
            return this.mNICSpeed.driveNICSpeedMonitor();
        }
        return -1;
    }

    public String quitWithResult() {
        String result;
        synchronized (this) {
            // Takes the native result before tearing down. The pool then gets up to 365 ms to
            // finish queued work before its threads are interrupted, and only after that is the
            // handle released.
            result = quitWithResult(mInstanceNativeHandle);

            if (mTaskDispatcher != null) {
                mTaskDispatcher.shutdown();
                try {
                    if (!mTaskDispatcher.awaitTermination(365, TimeUnit.MILLISECONDS))
                        mTaskDispatcher.shutdownNow();
                } catch (InterruptedException e) {
                    mTaskDispatcher.shutdownNow();
                }
                // With the pool gone, ping, traceRoute and metricBasicBandwidth return Error, and
                // transferUIDisplayInfo drops messages.
                mTaskDispatcher = null;
            }
            releaseNativeInstance(mInstanceNativeHandle);
            mInstanceNativeHandle = 0;
        }
        return result;
    }

    /**
     * Returns null without a monitor. Otherwise it returns the speeds last computed, which change
     * only when driveNICSpeedMonitor samples.
     */
    public InkeNetInspectorNICSpeed.NICSpeedInfo getNetStatus(){
        InkeNetInspectorNICSpeed.NICSpeedInfo status = null;
        if (mNICSpeed != null) {
            status = mNICSpeed.obtainNICSpeed();
        }

        return status;
    }

    /**
     * Both ping overloads call this with the instance lock held.
     */
    private InkeInspectorCode pingInternal(String host, int count, int milliInterval) {
        if (mInstanceNativeHandle != 0 && mTaskDispatcher != null) {
            mTaskDispatcher.execute(new InkePingTaskInternal(this, host, count, milliInterval));
            return InkeInspectorCode.OK;
        }

        return InkeInspectorCode.Error;
    }

    private native void releaseNativeInstance(long id);
    private native String quitWithResult(long id);
    private native long createNativeInstance();
    private native InkeInspectorCode calculateCpuFreq(long id);
    final native InkeInspectorCode ping(long id, String hostName, int count, int milliInterval);
    final native InkeInspectorCode traceRoute(long id, String hostName);
    private native InkeInspectorCode httpDownload(long id, String url, int timeout, int contentLenHint, int requestCount);
    private native InkeInspectorCode httpUpload(long id, String url, int timeout, int contentLenHint, int pieceCount);
    final native InkeInspectorCode metricBasicBandwidth(long id, String command);

    private native InkeInspectorCode startNICSpeedMonitor(long id);
    private native InkeInspectorCode stopNICSpeedMonitor(long id);

    /**
     * Read without the lock by the display task; null until setUIDisplayPipeline is called.
     */
    protected WeakReference<InkeNetUIDisplayPipeline> mInstancePipeline = null;
    protected WeakReference<Object> mInstanceUserData = null;
    /**
     * Zero means the instance is not created or is already released.
     */
    long mInstanceNativeHandle = 0;
    private InkeNetInspectorNICSpeed mNICSpeed = new InkeNetInspectorNICSpeed();
    /**
     * Per-instance pool for queued checks and display messages; quitWithResult sets it to null.
     */
    private ExecutorService mTaskDispatcher = Executors.newCachedThreadPool();
    private static ExecutorService globalTaskDispatcher;

    static {
        // Loads the three native libraries in this order at class initialization, then creates the
        // shared pool used for tracking data.
        System.loadLibrary("c++_shared");
        System.loadLibrary("CommonSDKModule");
        System.loadLibrary("InkeNetInspector");
        globalTaskDispatcher = Executors.newCachedThreadPool();
    }
}
