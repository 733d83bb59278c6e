package com.quavatro.ingkee.network.diagnose.api;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * The network-diagnosis settings (written from its callers: HostUpdateData holds one, o/NetworkInspectorHelper hands
 * an HttpList's fields to InkeNetInspector.httpDownload). Only the members they use.
 */
public class NetworkDiagnoseConfig implements ProguardKeep {

    /** One download to measure: its address and the limits InkeNetInspector.httpDownload takes. */
    public static class HttpList implements ProguardKeep {
        public String url;
        public int max_speed;
        public int max_data_size;
        public int max_duration;
    }
}
