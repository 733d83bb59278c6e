package com.wellara.conn.core;

import com.wellara.conn.core.uint.UInt16;

/**
 * Result codes a packet from the server carries in o.InkeProtocol.rescode. SUCCESS is 0; the tree
 * names the others without a number: the values here are this client's own.
 */
public final class ResCode {
    public static final UInt16 SUCCESS = UInt16.of(0);
    /** The user must log in again; the next login says it is a reload. */
    public static final UInt16 RELOGIN = UInt16.of(1);
    /** The RSA key of the handshake is out of date; the body holds the new one. */
    public static final UInt16 RSA_KEY_EXPIRED = UInt16.of(2);
    public static final UInt16 SERVER_REBOOT = UInt16.of(3);
    /** The session key agreed in the handshake is out of date. */
    public static final UInt16 RC4_EXPIRED = UInt16.of(4);

    private ResCode() {
    }
}
