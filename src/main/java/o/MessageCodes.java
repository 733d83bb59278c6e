/*
 * Holds fixed unsigned 16-bit code constants; CODE_0 and CODE_0_ALT carry the same value, and the
 * others run from 113 to 117.
 */
package o;

import com.wellara.conn.core.uint.UInt16;

public final class MessageCodes {
    public static final UInt16 CODE_0 = UInt16.of(0);
    public static final UInt16 CODE_0_ALT = UInt16.of(0);
    public static final UInt16 CODE_113 = UInt16.of(113);
    public static final UInt16 CODE_114 = UInt16.of(114);
    public static final UInt16 CODE_115 = UInt16.of(115);
    public static final UInt16 CODE_116 = UInt16.of(116);
    public static final UInt16 CODE_117 = UInt16.of(117);
}
