package common;

import android.text.TextUtils;

import com.wellara.conn.core.ConnHandler;
import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.uint.UInt16;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import o.InkeProtocol;
import o.ProtocolCmd;

/**
 * Outbound handler that encrypts the body of each ConnMessage in place before passing it on. Other
 * message types pass through unchanged.
 */
public class MessageEncryptHandler extends ChannelOutboundHandlerAdapter implements ConnHandler {

    /**
     * Messages with these commands are always sent unencrypted.
     */
    private static final List<UInt16> skipTypes = Arrays.asList(
            ProtocolCmd.SEND_KEY,
            ProtocolCmd.PING,
            ProtocolCmd.PING_ACK
    );

    private final Consumer<Object> failureListener;
    private final Function<byte[], byte[]> encoder;

    public MessageEncryptHandler(
            final Consumer<Object> failureListener,
            final Function<byte[], byte[]> encoder) {
        this.failureListener = failureListener;
        this.encoder = encoder;
    }

    @Override
    public void write(
            ChannelHandlerContext ctx,
            Object msg,
            ChannelPromise promise) throws Exception {

        if (msg instanceof InkeProtocol) {
            encryptMessage((InkeProtocol) msg);
        }

        // Forwarded even when encryption failed. In that case the body is the one before encoding.
        super.write(ctx, msg, promise);
    }

    private void encryptMessage(final InkeProtocol message) {
        if (skipTypes.contains(message.cmd)) {
            return;
        }
        // When there is no byte body, the text body is converted to bytes so that it gets
        // encrypted too.
        if (CommonUtils
                .isEmpty(message.body) && !TextUtils.isEmpty(message.text)) {
            message.body = CommonUtils.toBytes(message.text);
        }

        // An empty body is sent as is, without calling the encoder.
        if (CommonUtils.isEmpty(message.body)) {
            return;
        }

        try {
            message.body = encoder.apply(message.body);
        } catch (Exception e) {
            ConnLog.error("MsgEncrypt", "encrypt", e);
            failureListener.accept(new EncryptFailure(e, message));
        }
    }

    public static class EncryptFailure {
        public final Throwable error;
        public final InkeProtocol message;

        EncryptFailure(
                final Throwable error,
                final InkeProtocol message) {
            this.error = error;
            this.message = message;
        }
    }
}
