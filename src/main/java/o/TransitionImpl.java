/*
 * Forwards transition alpha, transition visibility, bounds and matrix calls straight to the View
 * methods of the same name. Unlike AlphaImpl and TransitionVisibilityImpl it has no
 * NoSuchMethodError guard or availability flag, so each method must exist on the running platform.
 */
package o;

import android.graphics.Matrix;
import android.view.View;

class TransitionImpl extends TransitionVisibilityImpl {
    TransitionImpl() {
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        // Overrides the parent's version, so its API 28 branch and flag are bypassed.
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }
}
