/*
 * Two separate yes/no tests on a View, both defined by implementers.
 */
package app;

import android.view.View;

public interface ViewMatcher {
    boolean matchesFirst(View view);

    boolean matchesSecond(View view);
}
