package support;

/*
 * Stand-in for the beauty SDK's tracking sender (support.TrackSender; the SDK is in no registry): the type only.
 */
public interface TrackSender {
    void send(Object event);
}
