package com.quavatro.meelivevideo;

/*
 * Stand-in for the video engine's VideoManager (com.quavatro.meelivevideo.VideoManager, a native live-video
 * library that is in no registry). The beauty manager and its tabs' base
 * hold a reference to one; the beauty tabs set its beauty parameters, which have no effect here (no engine, no frames).
 */
public class VideoManager {

    /** Whether the engine has a feature (2: filters, 4: face beauty); no engine here, so none. */
    public boolean isSupport(int feature) {
        return false;
    }

    public void setParamBeauty(int type, float value) {
    }

    public void setParamFaceReshape(int type, float value) {
    }

    public void setBeautyWhite20(float value) {
    }

    public void setBeautySmooth20(float value) {
    }

    public void setBeautyReshape20(int type, float value) {
    }

    public void setBeautyParam(int skin, int small, int white, int dup) {
    }

    public void setSTBeauty(float eye, float face, float third) {
    }

    public void setBeautyMode(int mode) {
    }

    public void setEnableBeauty20(boolean enable) {
    }

    public void enableBeauty(boolean enable) {
    }

    /** No sound flows here: the voice power is 0. */
    public int getVoicePower() {
        return 0;
    }

    /** No stream is ever sent here. */
    public boolean isZegoSending() {
        return false;
    }
}
