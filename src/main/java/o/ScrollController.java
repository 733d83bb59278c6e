/*
 * Declares relative and absolute scrolling, each with a smooth variant that takes an extra float
 * and boolean.
 */
package o;

public interface ScrollController {
    void scrollBy(int x, int y);

    void scrollTo(int x, int y);

    void smoothScrollBy(int x, int y, float value, boolean enabled);

    void smoothScrollTo(int x, int y, float value, boolean enabled);
}
