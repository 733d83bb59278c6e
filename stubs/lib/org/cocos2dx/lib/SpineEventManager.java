package org.cocos2dx.lib;

/*
 * Stand-in for cocos2d-x's SpineEventManager (org.cocos2dx.lib, the Spine animation renderer, native, in no registry):
 * the one event manager that the app posts Spine events to. No renderer runs here, so an event posted reaches no one
 * and nothing is kept.
 */
public final class SpineEventManager {

    private static final SpineEventManager INSTANCE = new SpineEventManager();

    private SpineEventManager() {
    }

    public static SpineEventManager ins() {
        return INSTANCE;
    }

    public void postEvent(int event) {
    }
}
