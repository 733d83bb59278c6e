/*
 * Declares the click event flash_click, neither immediate nor persistent, carrying only a url
 * string that defaults to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "flash_click"
)
public class TrackFlashClick implements ProguardKeep {
    public String url = "";
}
