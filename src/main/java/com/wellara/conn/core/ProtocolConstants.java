package com.wellara.conn.core;

import com.wellara.conn.core.uint.UInt16;

import common.UInt8;

/**
 * Fixed values of the packet header (o.InkeProtocol): mark, version and basic byte of every packet
 * this client sends. The mark's high bit tells that an extension header (a UInt32 length, then
 * its bytes) follows the body.
 */
public final class ProtocolConstants {
    public static final int EXTRA_FLAG = 0x80;

    public static final UInt8 MARK = UInt8.of(EXTRA_FLAG | 0x01);
    public static final UInt16 VERSION = UInt16.of(3);
    public static final UInt8 BASIC = UInt8.of(0);

    /** Length of the fixed header; the body length is its last two bytes. */
    public static final int HEADER_LENGTH = 24;

    private ProtocolConstants() {
    }

    public static boolean hasExtraLength(int firstByte) {
        return (firstByte & EXTRA_FLAG) != 0;
    }
}
