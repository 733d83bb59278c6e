package o;

/**
 * An extra item of a list that ChildLoader supplies (header, footer, empty and error views).
 */
public interface ChildItem {
}
