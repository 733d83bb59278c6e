/*
 * Declares the action-type event card_broad_complete, neither immediate nor persistent. Its fields
 * have no initializers, so the two ids stay null and the four ints stay zero unless set.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Action,
        immediate = false,
        persistent = false,
        name = "card_broad_complete"
)
public class TrackCardBroadAction implements ProguardKeep {
    public String background_id;
    public String script_id;
    public int send_uid;
    public int card_id;
    public int view_uid;
    // 是否阅读完成，0表示未完成，1表示阅读完成
    public int is_complete;
}
