/*
 * Builds the body of one handshake request: a plain command code and the current RSA key's public
 * id, then an RSA-encrypted block holding a hash of the sign time and a random token. The
 * constructor fixes every field value, and encode only writes them out. HandshakeManager reads
 * token after construction and uses it as the RC4 key for the server's replies.
 */
package o;

import com.wellara.conn.core.ConnectionDefaults;
import com.wellara.conn.core.uint.UInt16;

import common.CommonUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.nio.charset.Charset;
import java.util.Locale;

class HandshakeEncoder {

    private static final UInt16 HEADER_CMD = UInt16.of(1);
    private static final Charset CHARSET = Charset.forName("utf-8");
    private UInt16 cmd = HEADER_CMD;
    private UInt16 header;
    private byte[] body;
    private UInt16 bodyLen;
    String token;
    private byte[] tokenBytes;
    private UInt16 tokenLen;

    HandshakeEncoder(long signTime) {
        header = UInt16.of(ConnectionDefaults.getKeyProvider().getKey().publicId);
        this.token = CommonUtils.randomLetters(8);
        tokenBytes = token.getBytes(CHARSET);
        tokenLen = UInt16.of(tokenBytes.length);
        // body is the lowercased md5Hex of the sign time plus a fixed suffix, as UTF-8 bytes.
        body = hashOf(signTime).getBytes(CHARSET);
        bodyLen = UInt16.of(body.length);
    }

    private static String hashOf(long time) {
        return CommonUtils.md5Hex(String.valueOf(time) + "::HANDSHAKE_SALT_PLACEHOLDER").toLowerCase(Locale.ENGLISH);
    }

    void encode(ByteBuf buf) {
        cmd.writeTo(buf);
        header.writeTo(buf);
        // bodyLen | body | tokenLen | token, encrypted with the RSA key
        ByteBuf buffer = Unpooled.buffer(2 + 2 + body.length + tokenBytes.length);
        try {
            // Capacity 2 + 2 + body + token is the exact plaintext size; e.g. a 32-byte body and
            // an 8-byte token give 44 bytes.
            bodyLen.writeTo(buffer);
            buffer.writeBytes(body);
            tokenLen.writeTo(buffer);
            buffer.writeBytes(tokenBytes);
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            buf.writeBytes(ConnectionDefaults.getKeyProvider().encrypt(bytes));
        } finally {
            // Released in finally so the temporary buffer is freed even if encryption throws.
            buffer.clear();
            ReferenceCountUtil.release(buffer);
        }
    }
}
