package o;

/** Posted (EventDispatcher) when the battery starts or stops charging or being full. */
public class StateChangedEvent {

    public final boolean powered;

    public StateChangedEvent(boolean powered) {
        this.powered = powered;
    }
}
