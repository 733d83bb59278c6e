/*
 * Declares the basic-type event basic_startup, persistent but not immediate, with five string
 * fields (start_type, channel, is_first, source_info and group), each empty until set.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Basic,
        immediate = false,
        persistent = true,
        name = "basic_startup"
)
public class TrackBasicStartup implements ProguardKeep {
    public String start_type = "";
    // 渠道
    public String channel = "";
    // 是否首次打开
    public String is_first = "";
    // 包来源信息
    public String source_info = "";
    // 分组信息
    public String group = "";
}
