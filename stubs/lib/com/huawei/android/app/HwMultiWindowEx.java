// Stand-in for Huawei's EMUI multi-window API (com.huawei.android.app, part of the EMUI system SDK, not on Maven
// Central). This device has no EMUI multi-window: it is never in that mode and never reports a state change.
package com.huawei.android.app;

public final class HwMultiWindowEx {

    private HwMultiWindowEx() {
    }

    public static boolean isInMultiWindowMode() {
        return false;
    }

    public static void setStateChangeListener(StateChangeListener listener) {
    }

    public interface StateChangeListener {
        void onStateChanged(StateData stateData);
    }

    public static class StateData {
    }
}
