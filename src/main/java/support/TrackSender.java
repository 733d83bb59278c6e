package support;

/*
 * The beauty panel's tracking sender: the type only.
 */
public interface TrackSender {
    void send(Object event);
}
