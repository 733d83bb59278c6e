package o;

/**
 * What o/BaseOptionsItemSelected implements and delegates to; no caller calls a member of it.
 */
public interface OptionsItemHandler {
}
