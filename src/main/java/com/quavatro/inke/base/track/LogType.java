package com.quavatro.inke.base.track;

/**
 * The kind of a track event, given in each track bean's annotation.
 */
public enum LogType {
    Action,
    Basic,
    Click,
    Quality,
    Visit
}
