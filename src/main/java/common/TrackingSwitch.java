package common;

import o.ServiceInfoManager;

/**
 * Whether the auto tracking runs: the "auto_track" switch of the service info.
 */
public final class TrackingSwitch {

    private TrackingSwitch() {
    }

    public static boolean isEnabled() {
        return ServiceInfoManager.getInstance().getSwitch("auto_track");
    }
}
