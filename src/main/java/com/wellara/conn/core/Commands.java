package com.wellara.conn.core;

import com.wellara.conn.core.uint.UInt16;

import o.ProtocolCmd;

/**
 * Commands of the long connection that o.ProtocolCmd doesn't hold. The tree names these commands but
 * gives no number for them: the values here are this client's own.
 */
public final class Commands {
    /** Login of the user on an open channel (o.LoginTask). */
    public static final UInt16 LOGIN = UInt16.of(0x4001);
    /** The live room id the user is in (o.ConnectionManager.sendLiveId). */
    public static final UInt16 LIVE_ID = UInt16.of(0x4006);
    /** A push of the server (o.PushHandler). */
    public static final UInt16 PUSH_CMD = ProtocolCmd.PUSH_PACKAGE;
    /** The client's ack of pushes that need one, and the server's answer to it (o.PushHandler). */
    public static final UInt16 PUSH_ACK_REQ_CMD = ProtocolCmd.PACKAGE_ACK;
    public static final UInt16 PUSH_ACK_CMD = ProtocolCmd.PACKAGE_ACK;
    /** The server's identity check of the client, and the client's signed answer (o.IdentityValidateListener). */
    public static final UInt16 VALIDATE_REQUEST = UInt16.of(0x4007);
    public static final UInt16 VALIDATE_RESPONSE = UInt16.of(0x4008);

    private Commands() {
    }
}
