package com.quavatro.meelivevideo.thirdparty;

/*
 * Stand-in for the video engine's ISuperClientProxy (com.quavatro.meelivevideo.thirdparty, native live-video library,
 * in no registry): the type the app's beauty tracker (app.BeautyTracker) extends. Nothing in the app calls one of
 * its members, so it has none.
 */
public interface ISuperClientProxy {
}
