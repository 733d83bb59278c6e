/*
 * Queued task that runs one native ping on the owner's handle with the given probe count and
 * interval. It reports only a non-OK result, as a finished "N/A" message naming the host.
 */
package com.wellara.inkenetinspector;

import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorCode;
import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorType;

class InkePingTaskInternal implements Runnable {
    public InkePingTaskInternal(InkeNetInspector outer, String host, int count, int milliInterval) {
        this.owner = outer;
        this.mHost = "";
        this.mCount = 4;
        this.mInterval = 1000;

        // These assignments overwrite the defaults set just above.
        this.mHost = host;
        this.mCount = count;
        this.mInterval = milliInterval;
    }

    @Override
    public void run() {
        InkeInspectorCode ret = this.owner.ping(owner.mInstanceNativeHandle, this.mHost, this.mCount, this.mInterval);

        if (ret != InkeInspectorCode.OK) {
            String failedInfo = "ping " + this.mHost + " result: N/A";
            owner.transferUIDisplayInfo(failedInfo, InkeInspectorType.Ping, true);
        }
    }

    private String mHost;
    private int mCount;
    private int mInterval;
    final InkeNetInspector owner;
}
