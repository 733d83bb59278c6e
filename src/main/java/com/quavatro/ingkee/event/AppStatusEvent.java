/*
 * Declares only the Status enum for unknown, foreground and background app states.
 */
package com.quavatro.ingkee.event;

/**
 * 该事件,可以知道前后台切换事件
 */
public class AppStatusEvent {
    public enum Status {
        UNKNOWN, FOREGROUND, BACKGROUND
    }
}
