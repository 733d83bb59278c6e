/*
 * Carries the mic_link_click Click event; unlike most classes here its type field has no
 * initializer, so it stays null until assigned.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mic_link_click", type = LogType.Click, first = false, num = false)
public class TrackMicLinkClick implements ProguardKeep {
    // 连麦类型
    public String type;
}
