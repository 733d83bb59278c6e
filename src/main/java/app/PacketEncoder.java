package app;

import android.text.TextUtils;

import com.wellara.conn.core.uint.UInt16;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

public class PacketEncoder extends MessageToMessageEncoder implements Encoder {
    @Override
    public void encode(ChannelHandlerContext channelHandlerContext, Object obj, List list) throws Exception {
        encodePacket(channelHandlerContext, (Packet) obj, list);
    }

    public PacketEncoder() {
        super(Packet.class);
    }

    protected void encodePacket(ChannelHandlerContext channelHandlerContext, Packet packet, List<Object> list) {
        list.add(toByteBuf(packet));
    }

    public ByteBuf toByteBuf(Packet packet) {
        ByteBuf buffer = Unpooled.buffer(packet.getSize());
        packet.version.writeTo(buffer);
        packet.command.writeTo(buffer);
        packet.flags.writeTo(buffer);
        packet.sequence.writeTo(buffer);
        packet.code.writeTo(buffer);
        packet.userId.writeTo(buffer);
        packet.sessionId.writeTo(buffer);
        packet.reserved.writeTo(buffer);
        // Fall back to the text form when no raw body bytes are set
        if (ByteArrays.isEmpty(packet.body) && (!TextUtils.isEmpty(packet.bodyText))) {
            packet.body = ByteArrays.toBytes(packet.bodyText);
        }
        packet.bodyLength = UInt16.valueOf(packet.body.length);
        packet.bodyLength.writeTo(buffer);
        buffer.writeBytes(packet.body);
        if (PacketVersions.hasExtra(packet.version.getValue())) {
            if (ByteArrays.isEmpty(packet.extra) && (!TextUtils.isEmpty(packet.extraText))) {
                packet.extra = ByteArrays.toBytes(packet.extraText);
            }
            packet.extraLength = LengthField.valueOf(packet.extra.length);
            packet.extraLength.writeTo(buffer);
            buffer.writeBytes(packet.extra);
        }
        return buffer;
    }
}
