package o;

/**
 * What a TransitionCreator builds; no file reads a member of it.
 */
public interface TransitionInstance {
}
