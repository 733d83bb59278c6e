package com.quavatro.tenon.login.event;

/**
 * Posted when the phone binding page is left by back: whether the binding was skipped.
 */
public class LoginPhoneBindEvent {
    public final boolean skipped;

    public LoginPhoneBindEvent(boolean skipped) {
        this.skipped = skipped;
    }
}
