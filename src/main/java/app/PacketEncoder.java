/*
 * Netty outbound encoder that turns each protocol packet into one ByteBuf for the channel
 * pipeline. The constructor passes the packet class to MessageToMessageEncoder, so only matching
 * messages reach encode. encode casts each message and hands it to encodePacket, which calls
 * toByteBuf. toByteBuf writes the fixed header fields, then the length-prefixed body, then a
 * length-prefixed extension header when the mark's flags call for it.
 */
package app;

import android.text.TextUtils;

import com.wellara.conn.core.ConnHandler;
import com.wellara.conn.core.ProtocolConstants;
import com.wellara.conn.core.uint.UInt16;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

import common.CommonUtils;
import o.InkeProtocol;
import o.UInt32;

public class PacketEncoder extends MessageToMessageEncoder implements ConnHandler {
    @Override
    public void encode(ChannelHandlerContext channelHandlerContext, Object obj, List list) throws Exception {
        encodePacket(channelHandlerContext, (InkeProtocol) obj, list);
    }

    public PacketEncoder() {
        super(InkeProtocol.class);
    }

    protected void encodePacket(ChannelHandlerContext channelHandlerContext, InkeProtocol packet, List<Object> list) {
        list.add(toByteBuf(packet));
    }

    public ByteBuf toByteBuf(InkeProtocol packet) {
        // totalLength only sets the initial capacity, since Unpooled heap buffers grow when writes
        // go past it.
        ByteBuf buffer = Unpooled.buffer(packet.totalLength());
        // Header fields are written in wire order, so reordering these calls changes the byte
        // layout the peer parses.
        packet.mark.writeTo(buffer);
        packet.version.writeTo(buffer);
        packet.basic.writeTo(buffer);
        packet.cmd.writeTo(buffer);
        packet.seq.writeTo(buffer);
        packet.rescode.writeTo(buffer);
        // uid and session stay unset on requests: the user's uid goes in the extension header
        (packet.uid != null ? packet.uid : UInt32.of(0L)).write(buffer);
        (packet.session != null ? packet.session : UInt32.of(0L)).write(buffer);
        buffer.writeInt(0); // reserved
        // Fall back to the text form when no raw body bytes are set
        if (CommonUtils.isEmpty(packet.body) && (!TextUtils.isEmpty(packet.text))) {
            packet.body = CommonUtils.toBytes(packet.text);
        }
        // toByteBuf mutates the packet: bodyLength is overwritten on every call, and body,
        // headerBytes and headLen may be too. The body length goes out as a 16-bit value ahead of
        // the body bytes.
        packet.bodyLength = UInt16.of(packet.body.length);
        packet.bodyLength.writeTo(buffer);
        buffer.writeBytes(packet.body);
        if (ProtocolConstants.hasExtraLength(packet.mark.unsignedValue())) {
            if (CommonUtils.isEmpty(packet.headerBytes) && (!TextUtils.isEmpty(packet.headerInJson))) {
                packet.headerBytes = CommonUtils.toBytes(packet.headerInJson);
            }
            packet.headLen = UInt32.of(packet.headerBytes.length);
            packet.headLen.write(buffer);
            buffer.writeBytes(packet.headerBytes);
        }
        return buffer;
    }
}
