/*
 * Subclass of BaseEvent that declares no members of its own.
 */
package o;

public class KeyEventBase extends BaseEvent {
}
