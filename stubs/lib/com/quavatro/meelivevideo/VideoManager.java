package com.quavatro.meelivevideo;

/*
 * Stand-in for the video engine's VideoManager (com.quavatro.meelivevideo.VideoManager, a native live-video
 * library that is in no registry). The compiled code (the beauty manager and its tabs' base) only holds a
 * reference to one, so this declares the type and nothing else: there is no engine here to set beauty on.
 */
public class VideoManager {
}
