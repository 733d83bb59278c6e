/*
 * Adds no members; it is a BaseCallback under another name.
 */
package app;

public interface ExtendedCallback extends BaseCallback {
}
