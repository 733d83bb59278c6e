/*
 * Immutable holder of one heartbeat's measured round-trip time.
 */
package o;

public class HeartbeatEvent {

    public final long rtt;

    public HeartbeatEvent(long rtt) {
        this.rtt = rtt;
    }

    @Override
    public String toString() {
        return "HeartbeatEvent{" +
                "rtt=" + rtt +
                '}';
    }
}
