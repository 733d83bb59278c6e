package com.quavatro.ingkee.logger.config;

public class IKLogConstants {
    /** Native libraries loaded before IKLog starts; this IKLog is plain Java and needs none. */
    public static final String[] sLibsName = {};
}
