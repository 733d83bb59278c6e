package o;

import android.view.ViewGroup;

/**
 * Subclasses capture values and derive a transition id from two captured states.
 */
public abstract class TransitionIdProvider {

    public abstract void captureValues(CapturedValues contentView);

    public abstract String[] getSupportedTypes();

    public abstract long getTransitionId(ViewGroup viewPager, androidx.transition.Transition transitionManager, CapturedValues contentView1, CapturedValues contentView2);
}
