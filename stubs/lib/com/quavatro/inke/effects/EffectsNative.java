package com.quavatro.inke.effects;

import android.content.res.AssetManager;

/*
 * Stand-in for the effects engine's native entry points (com.quavatro.inke.effects.EffectsNative, native, in no
 * registry): the engine is not here, so init gives no handle (-1), nothing is detected or applied, and process
 * hands back the input texture unchanged. Only the members the tree's files call.
 */
public final class EffectsNative {
    /** The face detector kind the engine would load; none here. */
    public static int detectorType = 0;

    private EffectsNative() {
    }

    public enum frameRotate {
        CLOCK_ROTATE_0, CLOCK_ROTATE_90, CLOCK_ROTATE_180, CLOCK_ROTATE_270
    }

    public static int init(Object imageLoader, String loadMethod, int width, int height, AssetManager assets) {
        return -1;
    }

    public static void uninit(int handle) {
    }

    public static void setOutput(int handle, int width, int height, int texture) {
    }

    public static void addListener(int handle, IKCVEffectsListener listener, int flags) {
    }

    public static void initDetector(int handle, String resourceRoot, int detectorType, Object extra) {
    }

    public static void applyEffectParam(int handle, int effect, boolean enable, String param, int flags) {
    }

    public static void detect(int handle, byte[] yuv, int width, int height, int format, int rotation, int rotation2,
                              boolean mirror, long timeMs) {
    }

    public static int process(int handle, int texture, float[] matrix, long timeMs) {
        return texture;
    }
}
