/*
 * Runs one native bandwidth measurement on a pool thread. On a non-OK result it builds a failure
 * message and hands it to the owning inspector's display path, marked as finished.
 */
package com.wellara.inkenetinspector;

import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorCode;
import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorType;

class InkeMetricBandwidthInternal implements Runnable {
    public InkeMetricBandwidthInternal(InkeNetInspector outer, String command) {
        this.owner = outer;
        this.mCommnad = "";

        this.mCommnad = command;
    }

    @Override
    public void run() {
        InkeInspectorCode ret = this.owner.metricBasicBandwidth(owner.mInstanceNativeHandle, this.mCommnad);

        if (ret != InkeInspectorCode.OK) {
            // Replaces the fixed marker string, wherever it appears in the command, with a
            // readable label before the message is built.
            String serverIP = this.mCommnad.replace("PseudoCommand.0163F340_1936_11E9_B74F_000EC6FA063B","default server");
            String info = "metric bandwidth "+ serverIP + " failed.";
            owner.transferUIDisplayInfo(info, InkeInspectorType.MetricBandwidth, true);
        }
    }

    private String mCommnad;
    final InkeNetInspector owner;
}
