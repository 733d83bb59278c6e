package com.quavatro.meelivevideo;

/*
 * Stand-in for the video engine's VideoManager (com.quavatro.meelivevideo.VideoManager, a native live-video
 * library that is in no registry). The beauty manager and its tabs' base
 * hold a reference to one; the type only.
 */
public class VideoManager {
}
