package com.quavatro.inke.effects;

/*
 * Stand-in for the effects engine's listener type (com.quavatro.inke.effects.IKCVEffectsListener, native, in no
 * registry): o.EffectsListeners takes it and the Zego filter demo implements it; the engine stand-in
 * (EffectsNative) never calls it.
 */
public interface IKCVEffectsListener {
    void onInfoReport(String info);

    void onEffectPlayEnd(String event);

    void onGamePlay(String event);

    void onTriggered(String event);
}
