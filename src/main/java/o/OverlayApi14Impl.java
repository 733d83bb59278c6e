/*
 * Adapts the pre-existing ViewOverlayApi14 to the OverlayImpl interface. View add and remove calls
 * are forwarded to the inherited overlay view group, and getOverlay casts whatever createFrom
 * returns for the given group.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Same as {@link ViewOverlayApi14} but it implements the {@link OverlayImpl} interface.
 */
public class OverlayApi14Impl extends ViewOverlayApi14 implements OverlayImpl {

    public OverlayApi14Impl(Context context, ViewGroup hostView, View requestingView) {
        super(context, hostView, requestingView);
    }

    static OverlayApi14Impl getOverlay(ViewGroup viewGroup) {
        return (OverlayApi14Impl) ViewOverlayApi14.createFrom(viewGroup);
    }

    @Override
    public void add(View drawable) {
        mOverlayViewGroup.add(drawable);
    }

    @Override
    public void remove(View drawable) {
        mOverlayViewGroup.remove(drawable);
    }

}
