/*
 * Declares the click event chat_click, neither immediate nor persistent. Its fields are
 * uninitialized, so the two string ids are null and the three ints zero until assigned.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "chat_click"
)
public class TrackChatClick implements ProguardKeep {
    public String background_id;
    public String script_id;
    public int send_uid;
    public int card_id;
    public int view_uid;
}
