package o;

/** The parent of KeyEventBase; it declares no members. */
public class BaseEvent {
}
