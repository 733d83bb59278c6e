package com.quavatro.inke.effects;

/*
 * Stand-in for the effects engine's listener type (com.quavatro.inke.effects.IKCVEffectsListener, native, in no
 * registry): o.EffectsListeners takes it. Nothing in the app calls one of its members, so it has none.
 */
public interface IKCVEffectsListener {
}
