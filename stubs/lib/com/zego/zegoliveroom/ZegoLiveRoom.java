package com.zego.zegoliveroom;

/*
 * Stand-in for the Zego SDK's live room (com.zego.zegoliveroom.ZegoLiveRoom; the Zego SDK is in no registry):
 * there is no microphone capture here, so the capture sound level is always silence.
 */
public class ZegoLiveRoom {

    public float getCaptureSoundLevel() {
        return 0f;
    }
}
