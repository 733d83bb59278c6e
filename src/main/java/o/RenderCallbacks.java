/*
 * Callbacks receiving a capture session wrapper, an indexed Surface, and size changes.
 */
package o;

import android.util.Size;
import android.view.Surface;

public interface RenderCallbacks {

    void onPendingCallbacks(CaptureSessionWrapper captureSessionWrapper);

    void onSurface(Surface surface, int index);

    void onSizeChanged(Size size);
}
