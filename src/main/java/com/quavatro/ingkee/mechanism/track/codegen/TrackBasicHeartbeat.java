/*
 * Declares the basic-type event basic_heartbeat, marked persistent but not immediate. Every field,
 * including duration_ms and both coordinates, is a string that defaults to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Basic,
        immediate = false,
        persistent = true,
        name = "basic_heartbeat"
)
public class TrackBasicHeartbeat implements ProguardKeep {
    // 接口错误码
    public String errcode = "";
    // 接口耗时，单位毫秒
    public String duration_ms = "";
    // 定位:经度
    public String longitude = "";
    // 定位:纬度
    public String latitude = "";
    // 心跳行为类型
    public String action = "";
}
