package o;

/**
 * What o/BaseOptionsItemSelected implements and delegates to.
 */
public interface OptionsItemHandler {
}
