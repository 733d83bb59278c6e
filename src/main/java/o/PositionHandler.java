package o;

/** Takes a position that o/PositionDispatchTask hands on (written from that caller). */
public interface PositionHandler {
    void dispatchPosition(int position);
}
