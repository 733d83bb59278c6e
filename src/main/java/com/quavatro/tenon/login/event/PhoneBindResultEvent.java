package com.quavatro.tenon.login.event;

/** Posted when a phone binding ends: status 0 bound, else the failure code, with its message. */
public class PhoneBindResultEvent {
    public final int status;
    public final String msg;

    public PhoneBindResultEvent(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
