package o;

/** Takes a position that o/PositionDispatchTask hands on. */
public interface PositionHandler {
    void dispatchPosition(int position);
}
