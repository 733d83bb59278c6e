package o;

/**
 * The set a TransitionCreator builds its transition for; no file reads a member of it.
 */
public class TransitionSet {
}
