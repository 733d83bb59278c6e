/*
 * Queued task that runs one native trace route on the owner's handle. Only when the result is not
 * OK does it send a finished "N/A" message naming the host.
 */
package com.wellara.inkenetinspector;

import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorCode;
import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorType;

class InkeTraceRouteInternal implements Runnable {
    public InkeTraceRouteInternal(InkeNetInspector outer, String host) {
        this.owner = outer;
        this.mHost = "";

        this.mHost = host;
    }

    @Override
    public void run() {
        // The handle is read when the task runs, not when it was queued.
        InkeInspectorCode ret = this.owner.traceRoute(owner.mInstanceNativeHandle, this.mHost);

        if (ret != InkeInspectorCode.OK) {
            String failedInfo = "trace route " + this.mHost + " result: N/A";
            owner.transferUIDisplayInfo(failedInfo, InkeInspectorType.TraceRoute, true);
        }
    }

    private String mHost;
    final InkeNetInspector owner;
}
