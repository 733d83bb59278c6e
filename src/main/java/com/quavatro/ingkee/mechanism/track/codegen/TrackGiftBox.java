/*
 * Declares the click event gift_box, marked immediate but not persistent, with obj_id, obj_uid and
 * enter string fields that each default to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = true,
        persistent = false,
        name = "gift_box"
)
public class TrackGiftBox implements ProguardKeep {
    // gift id
    public String obj_id = "";
    // 领取人的uid
    public String obj_uid = "";
    // 触发购买箱子入口
    public String enter = "";
}
