/*
 * Holds one protocol packet as mutable public fields: fixed header values from ProtocolConstants,
 * command, sequence, user and session ids, a result code, a body and an extension header. validate
 * checks that each length field matches its byte array, and totalLength adds both lengths to a
 * fixed 24. toString leaves out body, headerBytes and service.
 */
package o;

import com.wellara.conn.core.ProtocolConstants;
import com.wellara.conn.core.uint.UInt16;

import common.UInt8;

import java.nio.charset.Charset;

public final class InkeProtocol {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Shared by every instance as the starting body and headerBytes, so both arrays start at
     * length 0, matching bodyLength and headLen.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public UInt8 mark = ProtocolConstants.MARK;
    public UInt16 version = ProtocolConstants.VERSION;
    public UInt8 basic = ProtocolConstants.BASIC;

    /**
     * cmd, seq, uid and session start null; toString prints "null" for any that are left unset.
     */
    public UInt16 cmd = null;

    /**
     * 序列号
     */
    public UInt16 seq = null;

    /**
     * 用户ID
     */
    public UInt32 uid = null;

    /**
     * 会话ID
     */
    public UInt32 session = null;

    //Body
    /**
     * 连接管理收到的错误码
     */
    public UInt16 rescode = UInt16.of(0);

    /**
     * 协议包的包体长度
     */
    public UInt16 bodyLength = UInt16.of(0);

    /**
     * 协议包的包体内容
     */
    public byte[] body = EMPTY_BYTES;

    //Extend
    /**
     * 扩展头的长度
     */
    public UInt32 headLen = UInt32.of(0L);
    /**
     * 扩展头二进制
     */
    public byte[] headerBytes = EMPTY_BYTES;

    public String text = "";
    /**
     * json header
     */
    public String headerInJson = "";

    /**
     * The service that sent the packet (the extension header's "service"; o.PushHandler acks the push service's).
     */
    public String service = "";

    public InkeProtocol() {

    }


    /**
     * Each array must be set together with its length field, or the matching check fails; the body
     * pair goes through checkArgument and the header pair through checkState.
     */
    public void validate() {
        Preconditions.checkArgument(this.bodyLength.intValue() >= 0);
        Preconditions.checkArgument(this.body.length == this.bodyLength.intValue());
        Preconditions.checkState(this.headLen.toLong() >= 0);
        Preconditions.checkState(this.headerBytes.length == this.headLen.toLong());
    }

    public int totalLength() {
        // Example: bodyLength 10 and headLen 5 give 24 + 10 + 5 = 39.
        int len = 24 + this.bodyLength.intValue();
        len += this.headLen.value;
        return len;
    }

    @Override
    public String toString() {
        return "InkeProtocol{" +
                "mark=" + mark +
                ", version=" + version +
                ", basic=" + basic +
                ", cmd=" + cmd +
                ", seq=" + seq +
                ", uid=" + uid +
                ", session=" + session +
                ", rescode=" + rescode +
                ", bodyLength=" + bodyLength +
                ", headLen=" + headLen +
                ", text='" + text + '\'' +
                ", headerInJson='" + headerInJson + '\'' +
                '}';
    }
}
