package o;

/**
 * Base of the states that Gson saves and restores (SavedActionViewState); it holds no field of its own.
 */
public class BaseState {
}
