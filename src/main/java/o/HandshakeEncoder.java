package o;

import com.wellara.conn.core.uint.UInt16;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.nio.charset.Charset;
import java.util.Locale;

class HandshakeEncoder {

    private static final UInt16 HEADER_CMD = UInt16.ApiLotteryBean(1);
    private static final Charset CHARSET = Charset.forName("utf-8");
    private UInt16 cmd = HEADER_CMD;
    private HandshakeHeader header;
    private byte[] body;
    private UInt16 bodyLen;
    String token;
    private byte[] tokenBytes;
    private UInt16 tokenLen;

    HandshakeEncoder(SignInfo sign) {
        header = HandshakeHeader.of(ConnConfig.getKeyProvider().getKey().publicId);
        this.token = ConnUtils.randomString(8);
        tokenBytes = token.getBytes(CHARSET);
        tokenLen = UInt16.ApiLotteryBean(tokenBytes.length);
        body = hashOf(sign.time).getBytes(CHARSET);
        bodyLen = UInt16.ApiLotteryBean(body.length);
    }

    private static String hashOf(long time) {
        return ConnUtils.hash(String.valueOf(time) + "::HANDSHAKE_SALT_PLACEHOLDER").toLowerCase(Locale.ENGLISH);
    }

    void encode(ByteBuf buf) {
        cmd.getQualifications(buf);
        header.write(buf);
        // bodyLen | body | tokenLen | token, encrypted with the RSA key
        ByteBuf buffer = Unpooled.buffer(2 + 2 + body.length + tokenBytes.length);
        try {
            bodyLen.getQualifications(buffer);
            buffer.writeBytes(body);
            tokenLen.getQualifications(buffer);
            buffer.writeBytes(tokenBytes);
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            buf.writeBytes(ConnConfig.getKeyProvider().encrypt(bytes));
        } finally {
            buffer.clear();
            ReferenceCountUtil.release(buffer);
        }
    }
}
