/*
 * Accepts listener add, set and remove requests with a caller label and does nothing with any of
 * them.
 */
package o;

import com.quavatro.inke.effects.IKCVEffectsListener;

/**
 * No-op hooks for effects listeners.
 */
public final class EffectsListeners {

    public static void setListener(IKCVEffectsListener listener, String caller) {
    }

    public static void removeListener(IKCVEffectsListener listener, String caller) {
    }

    public static void addListener(IKCVEffectsListener listener, String caller) {
    }
}
