package com.quavatro.meelivevideo;

/*
 * Stand-in for the video engine's stream sender (com.quavatro.meelivevideo.VideoSender, native, in no registry):
 * there is no stream here, so frames and events go nowhere and there is no hardware encoder.
 */
public class VideoSender {

    public void previewFrame(byte[] frame) {
    }

    public void sendEvent(int event) {
    }

    public Object getHWEncoder() {
        return null;
    }
}
