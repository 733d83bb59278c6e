/*
 * Factory building a TransitionInstance from a Context and a TransitionSet.
 */
package o;

import android.content.Context;

public interface TransitionCreator {
    TransitionInstance create(Context context, TransitionSet transitionSet);
}
