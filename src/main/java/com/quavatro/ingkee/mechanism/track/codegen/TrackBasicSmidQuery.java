/*
 * Declares the basic-type event basic_smid_query, persistent but not immediate. The smid value and
 * both timestamps are held as strings that default to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Basic,
        immediate = false,
        persistent = true,
        name = "basic_smid_query"
)
public class TrackBasicSmidQuery implements ProguardKeep {
    //smid 值
    public String smid = "";
    //开始时间戳
    public String start_timestamp = "";
    //结束时间戳
    public String end_timestamp = "";
}
