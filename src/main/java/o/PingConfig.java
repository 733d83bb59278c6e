package o;

/** Whether the network inspector's ping runs with a timeout (NetworkInspectorHelper.ping switches it before each ping). */
final class PingConfig {
    private static volatile boolean enabled;

    private PingConfig() {
    }

    static void setEnabled(boolean on) {
        enabled = on;
    }
}
