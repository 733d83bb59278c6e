package com.wellara.conn.core;

import com.wellara.conn.core.uint.UInt16;

import java.nio.ByteOrder;

import org.json.JSONObject;

import common.CommonUtils;
import common.UInt8;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import o.FrameLengthDecoder;
import o.InkeProtocol;
import o.UInt32;

/**
 * Reads packets as app.PacketEncoder writes them: a 24-byte header (mark, version, basic, cmd, seq,
 * rescode, uid, session, 4 reserved bytes, body length), the body, then, when the mark says so, a
 * UInt32 length and the JSON extension header (whose "service" names the sending service).
 */
public class ResponseDecoder extends FrameLengthDecoder implements ConnHandler {

    public ResponseDecoder() {
        super(ByteOrder.BIG_ENDIAN, ProtocolConstants.HEADER_LENGTH - 2, 2, 4);
    }

    @Override
    protected Object decodeFrame(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        ByteBuf frame = (ByteBuf) super.decodeFrame(ctx, in);
        if (frame == null) {
            return null;
        }
        try {
            InkeProtocol packet = new InkeProtocol();
            packet.mark = UInt8.readFrom(frame);
            packet.version = UInt16.read(frame);
            packet.basic = UInt8.readFrom(frame);
            packet.cmd = UInt16.read(frame);
            packet.seq = UInt16.read(frame);
            packet.rescode = UInt16.read(frame);
            packet.uid = UInt32.read(frame);
            packet.session = UInt32.read(frame);
            frame.skipBytes(4);
            packet.bodyLength = UInt16.read(frame);
            packet.body = new byte[packet.bodyLength.intValue()];
            frame.readBytes(packet.body);
            packet.text = CommonUtils.fromBytes(packet.body);
            if (ProtocolConstants.hasExtraLength(packet.mark.unsignedValue())) {
                packet.headLen = UInt32.read(frame);
                packet.headerBytes = new byte[(int) packet.headLen.toLong()];
                frame.readBytes(packet.headerBytes);
                packet.headerInJson = CommonUtils.fromBytes(packet.headerBytes);
                packet.service = new JSONObject(packet.headerInJson).optString("service");
            }
            return packet;
        } finally {
            frame.release();
        }
    }
}
