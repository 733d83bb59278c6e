package o;

import android.view.View;

/**
 * Base of the per-API view helpers of the transition copy (AlphaImpl and the ones built on it): the alpha
 * members that a transition reads and writes.
 */
abstract class BaseViewImpl {
    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract float getTransitionAlpha(View view);

    public abstract void saveAlpha(View view);

    public abstract void clearAlpha(View view);
}
