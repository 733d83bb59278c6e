/*
 * Declares the basic-type event basic_install, persistent but not immediate, with no fields beyond
 * what the annotation supplies.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Basic,
        immediate = false,
        persistent = true,
        name = "basic_install"
)
public class TrackBasicInstall implements ProguardKeep {
}
