/*
 * Command codes for a packet's cmd field, each a 16-bit unsigned value, so CLOSE at 0xb002 (45058)
 * still fits. Most acks follow their request, as SEND_KEY 0x4003 then 0x4004, but PING_ACK is
 * 0x5003, not 0x4003.
 */
package o;

import com.wellara.conn.core.uint.UInt16;

/**
 * <p>
 * 协议cmd
 */
public final class ProtocolCmd {

    public static final UInt16 SEND_KEY = UInt16.of(0x4003);

    public static final UInt16 SEND_KEY_ACK = UInt16.of(0x4004);

    public static final UInt16 PING = UInt16.of(0x4002);

    public static final UInt16 PING_ACK = UInt16.of(0x5003);

    public static final UInt16 SET_TOKEN = UInt16.of(0x5004);

    public static final UInt16 GET_TOKEN = UInt16.of(0x0015);

    public static final UInt16 SET_CONFIG = UInt16.of(0x4C04);

    public static final UInt16 GET_CONFIG = UInt16.of(0x4020);

    public static final UInt16 CLOSE = UInt16.of(0xb002);

    public static final UInt16 SET_URL = UInt16.of(0x4005);

    public static final UInt16 PUSH_PACKAGE = UInt16.of(0x4011);

    public static final UInt16 PACKAGE_ACK = UInt16.of(0x4012);

}
