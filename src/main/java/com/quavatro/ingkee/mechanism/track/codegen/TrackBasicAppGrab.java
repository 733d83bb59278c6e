/*
 * Declares the basic-type event basic_app_grab, neither immediate nor persistent, whose status and
 * list fields are plain strings that default to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Basic,
        immediate = false,
        persistent = false,
        name = "basic_app_grab"
)
public class TrackBasicAppGrab implements ProguardKeep {
    //授权状态；
    public String status = "";
    // 相关的授权app
    public String list = "";

}
