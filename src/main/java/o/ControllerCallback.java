package o;

/**
 * One of the controller callbacks that o/CallbackProvider hands out; no caller calls a member of it.
 */
public interface ControllerCallback {
}
