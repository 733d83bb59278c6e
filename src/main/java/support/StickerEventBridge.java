package support;

import com.quavatro.inke.effects.IKCVEffectsListener;

/*
 * The effects panel's sticker event bridge: it
 * would pass a sticker's events on to the live room; no sticker plays here and nothing listens, so it keeps
 * nothing.
 */
public final class StickerEventBridge {
    private StickerEventBridge() {
    }

    public static void effectPlayEnd(IKCVEffectsListener source, String event) {
    }

    public static void gamePlay(IKCVEffectsListener source, String event) {
    }

    public static void triggered(IKCVEffectsListener source, String event) {
    }
}
