package com.wellara.conn.core;

import com.wellara.conn.core.uint.UInt16;

/**
 * Commands of the long connection that o.ProtocolCmd doesn't hold. The tree names these commands but
 * gives no number for them: the values here are this client's own.
 */
public final class Commands {
    /** Login of the user on an open channel (o.LoginTask). */
    public static final UInt16 LOGIN = UInt16.of(0x4001);
    /** The live room id the user is in (o.ConnectionManager.sendLiveId). */
    public static final UInt16 LIVE_ID = UInt16.of(0x4006);

    private Commands() {
    }
}
