package o;

/**
 * Services that send packets on the long connection (InkeProtocol.service).
 */
public final class ServiceNames {
    /** The push service: its pushes that need an ack are acked (PushHandler). */
    public static final String PUSH_SERVICE = "push";

    private ServiceNames() {
    }
}
