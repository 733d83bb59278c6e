/*
 * Marks a Click event with no fields whose key, fans_ack_inform_click, differs from the class
 * name; first is omitted, so the annotation's default applies.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "fans_ack_inform_click", type = LogType.Click, num = false)
public class TrackNotifyFansClick implements ProguardKeep {
}
