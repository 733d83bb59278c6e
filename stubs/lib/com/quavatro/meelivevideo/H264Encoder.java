package com.quavatro.meelivevideo;

import android.view.Surface;

/*
 * Stand-in for the video engine's hardware H.264 encoder (com.quavatro.meelivevideo.H264Encoder, native, in no
 * registry): no encoder runs here, so it has no input surface and never changes it.
 */
public class H264Encoder {
    public Surface curEncoderSurface;
    private SurfaceChnageListener listener;

    public void setSurfaceChnageListener(SurfaceChnageListener listener) {
        this.listener = listener;
    }

    public interface SurfaceChnageListener {
        void onEncodeSurfaceChanged();
    }
}
