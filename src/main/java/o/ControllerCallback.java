package o;

/**
 * One of the controller callbacks that o/CallbackProvider hands out.
 */
public interface ControllerCallback {
}
