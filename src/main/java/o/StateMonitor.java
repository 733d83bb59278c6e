package o;

/**
 * The device's charging state: its battery receiver (IntentActionReceiver) sets whether the battery charges and
 * whether it charges or is full, and posts a StateChangedEvent when the latter changes.
 */
public class StateMonitor {

    private boolean charging;

    private boolean powered;

    static void setCharging(StateMonitor monitor, boolean charging) {
        monitor.charging = charging;
    }

    static boolean isPowered(StateMonitor monitor) {
        return monitor.powered;
    }

    static void setPowered(StateMonitor monitor, boolean powered) {
        monitor.powered = powered;
    }
}
