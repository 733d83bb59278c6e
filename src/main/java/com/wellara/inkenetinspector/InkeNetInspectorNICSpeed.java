/*
 * Estimates Wi-Fi and mobile upload and download speeds from the device-wide TrafficStats byte
 * counters. Each sampling call derives Wi-Fi bytes as total minus mobile and divides the byte
 * deltas since the previous sample by the elapsed milliseconds. It then stores the new counters
 * and speeds in one shared record. obtainNICSpeed only copies the latest speeds out as ints, so it
 * reports zeros until a sample has computed them.
 */
package com.wellara.inkenetinspector;

import android.net.TrafficStats;

/**
 * Fields ending in Data hold cumulative byte counts from the previous sample, and fields ending in
 * Speed hold KiB per second derived from them.
 */
class NetworkSpeedInfoInternal {
    long recordTimestamp;
    long mobileNetworkUploadData;
    long mobileNetworkDownloadData;
    long mobileNetworkUploadSpeed;
    long mobileNetworkDownloadSpeed;
    long wifiNetworkUploadData;
    long wifiNetworkDownloadData;
    long wifiNetworkUploadSpeed;
    long wifiNetworkDownloadSpeed;
}

class InkeNetInspectorNICSpeed {
    public InkeNetInspectorNICSpeed() {
        this.mTrafficStatsUnsupported = false;
        this.mNetworkSpeed = new NetworkSpeedInfoInternal();
        this.mNetworkSpeed.recordTimestamp = 0;
        this.mNetworkSpeed.mobileNetworkUploadData = 0;
        this.mNetworkSpeed.mobileNetworkDownloadData = 0;
        this.mNetworkSpeed.wifiNetworkUploadData = 0;
        this.mNetworkSpeed.wifiNetworkDownloadData = 0;
        this.mNetworkSpeed.mobileNetworkUploadSpeed = 0;
        this.mNetworkSpeed.mobileNetworkDownloadSpeed = 0;
        this.mNetworkSpeed.wifiNetworkUploadSpeed = 0;
        this.mNetworkSpeed.wifiNetworkDownloadSpeed = 0;
    }

    public class NICSpeedInfo {
        public int wifiUploadSpeed = 0;
        public int wifiDownloadSpeed = 0;
        public int mobileUploadSpeed = 0;
        public int mobileDownloadSpeed = 0;
    }

    public NICSpeedInfo obtainNICSpeed() {
        NICSpeedInfo info = new NICSpeedInfo();
        info.wifiUploadSpeed = (int) this.mNetworkSpeed.wifiNetworkUploadSpeed;
        info.wifiDownloadSpeed = (int) this.mNetworkSpeed.wifiNetworkDownloadSpeed;
        info.mobileUploadSpeed = (int) this.mNetworkSpeed.mobileNetworkUploadSpeed;
        info.mobileDownloadSpeed = (int) this.mNetworkSpeed.mobileNetworkDownloadSpeed;

        return info;
    }

    /**
     * Returns 0 after a valid sample or when counters are unsupported, and -1 when called too soon
     * or after too long a gap.
     */
    public int driveNICSpeedMonitor() {
        if (this.mTrafficStatsUnsupported) {
            return 0;
        }

        int ret = -1;
        long current = System.currentTimeMillis();
        long interval = current - this.mNetworkSpeed.recordTimestamp;
        // Samples at most once per 860 ms. On the first call the timestamp is 0, so the interval
        // equals the clock value; that exceeds 3200, so this call only stores the baseline.
        if (interval >= 860) {
            long totalNetworkUploadData = TrafficStats.getTotalTxBytes();
            long totalNetworkDownloadData = TrafficStats.getTotalRxBytes();
            long mobileNetworkUploadData = TrafficStats.getMobileTxBytes();
            long mobileNetworkDownloadData = TrafficStats.getMobileRxBytes();

            // 不支持时全返回都是-1
            if (totalNetworkUploadData == -1 | totalNetworkDownloadData == -1 | mobileNetworkUploadData == -1 | mobileNetworkDownloadData == -1) {
                // Once set, every later call returns 0 without sampling.
                this.mTrafficStatsUnsupported = true;

                return 0;
            }

            long wifiNetworkUploedData = totalNetworkUploadData - mobileNetworkUploadData;
            long wifiNetworkDoenloadData = totalNetworkDownloadData - mobileNetworkDownloadData;

            if (interval <= 3200) {
                // premise of validity
                this.mNetworkSpeed.mobileNetworkUploadSpeed = (mobileNetworkUploadData - this.mNetworkSpeed.mobileNetworkUploadData) * 1000 / interval / 1024;
                // For example, 2048000 more bytes over 1000 ms gives 2048000*1000/1000/1024 = 2000
                // KiB/s. Multiplying before dividing keeps precision in integer math.
                this.mNetworkSpeed.mobileNetworkDownloadSpeed = (mobileNetworkDownloadData - this.mNetworkSpeed.mobileNetworkDownloadData) * 1000 / interval / 1024;
                this.mNetworkSpeed.wifiNetworkUploadSpeed = (wifiNetworkUploedData - this.mNetworkSpeed.wifiNetworkUploadData) * 1000 / interval / 1024;
                this.mNetworkSpeed.wifiNetworkDownloadSpeed = (wifiNetworkDoenloadData - this.mNetworkSpeed.wifiNetworkDownloadData) * 1000 / interval / 1024;
            } else {
                // Gaps over 3200 ms report zero speeds, but the counters are still stored below,
                // so the next call measures from now.
                this.mNetworkSpeed.mobileNetworkUploadSpeed = 0;
                this.mNetworkSpeed.mobileNetworkDownloadSpeed = 0;
                this.mNetworkSpeed.wifiNetworkUploadSpeed = 0;
                this.mNetworkSpeed.wifiNetworkDownloadSpeed = 0;
            }

            this.mNetworkSpeed.recordTimestamp = current;
            this.mNetworkSpeed.mobileNetworkUploadData = mobileNetworkUploadData;
            this.mNetworkSpeed.mobileNetworkDownloadData = mobileNetworkDownloadData;
            this.mNetworkSpeed.wifiNetworkUploadData = wifiNetworkUploedData;
            this.mNetworkSpeed.wifiNetworkDownloadData = wifiNetworkDoenloadData;

            if (interval <= 3200) {
                // After a long gap the result stays -1 even though a new baseline was stored.
                return 0;
            }
        }

        return ret;
    }

    private boolean mTrafficStatsUnsupported = false;
    private NetworkSpeedInfoInternal mNetworkSpeed;
}
