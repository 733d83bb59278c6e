package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * The overlay base that OverlayApi14Impl copies (androidx.transition's own is not public): what is added goes to the
 * host view group's overlay; createFrom gives the overlay of a view group.
 */
class ViewOverlayApi14 implements DrawableOverlay {
    protected final ViewGroupOverlay mOverlayViewGroup;

    ViewOverlayApi14(Context context, ViewGroup hostView, View requestingView) {
        mOverlayViewGroup = hostView.getOverlay();
    }

    static ViewOverlayApi14 createFrom(ViewGroup viewGroup) {
        return new OverlayApi14Impl(viewGroup.getContext(), viewGroup, viewGroup);
    }

    @Override
    public void add(Drawable drawable) {
        mOverlayViewGroup.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        mOverlayViewGroup.remove(drawable);
    }
}
