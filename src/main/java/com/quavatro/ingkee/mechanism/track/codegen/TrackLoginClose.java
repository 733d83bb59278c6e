/*
 * Declares the login_close Click tracking record with num set to true and no fields of its own.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "login_close", num = true, type = LogType.Click)
public class TrackLoginClose implements ProguardKeep {
}
