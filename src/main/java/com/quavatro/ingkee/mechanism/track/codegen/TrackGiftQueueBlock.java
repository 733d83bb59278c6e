/*
 * Declares the action-type event gift_queue_block, neither immediate nor persistent. The live_id,
 * live_uid and block count fields are all strings that default to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Action,
        immediate = false,
        persistent = false,
        name = "gift_queue_block"
)
public class TrackGiftQueueBlock implements ProguardKeep {
    public String live_id = "";
    public String live_uid = "";
    // 堵塞次数
    public String count = "";
}
