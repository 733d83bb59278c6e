package com.quavatro.ingkee.base.utils;

/**
 * Marker for classes whose members are read by name (JSON models, track beans, JS bridges): they keep
 * their names when the code is shrunk.
 */
public interface ProguardKeep {
}
