/*
 * A request packet holding a 16-bit service id and message id, a boolean flag and a long sequence
 * number, plus the uri tag passed to BaseRequest.
 */
package o;

import com.wellara.conn.core.uint.UInt16;

public class ConnPacket extends BaseRequest {
    public final UInt16 serviceId;
    public final boolean flag;
    public final UInt16 messageId;
    public final long sequence;

    public ConnPacket(UInt16 serviceId, boolean flag, UInt16 messageId, long sequence, String uriTag) {
        super(uriTag);
        this.serviceId = serviceId;
        this.flag = flag;
        this.messageId = messageId;
        this.sequence = sequence;
    }
}
