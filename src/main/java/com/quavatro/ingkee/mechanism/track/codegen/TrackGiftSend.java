/*
 * Declares the click event gift_send, marked immediate but not persistent, with gift_id,
 * gift_version and enter held as strings that start empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = true,
        persistent = false,
        name = "gift_send"
)
public class TrackGiftSend implements ProguardKeep {
    // gift id
    public String gift_id = "";
    // 礼物版本号
    public String gift_version = "";
    // 发送礼物的操作方式
    public String enter = "";

}
