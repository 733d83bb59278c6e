/*
 * Abstract contract for capturing transition values and working out a long id from a view group, a
 * transition and two captured value sets.
 */
package o;

import android.view.ViewGroup;

public abstract class TransitionIdProvider {

    public abstract void captureValues(androidx.transition.TransitionValues contentView);

    public abstract String[] getSupportedTypes();

    public abstract long getTransitionId(ViewGroup viewPager, androidx.transition.Transition transitionManager, androidx.transition.TransitionValues contentView1, androidx.transition.TransitionValues contentView2);
}
