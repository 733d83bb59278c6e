package common;

import android.text.TextUtils;

import com.wellara.conn.core.uint.UInt16;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

import java.util.Arrays;
import java.util.List;

/**
 * Outbound handler that encrypts the body of each ConnMessage in place before passing it on. Other
 * message types pass through unchanged.
 */
public class MessageEncryptHandler extends ChannelOutboundHandlerAdapter implements PipelineHandler {

    /**
     * Messages with these commands are always sent unencrypted.
     */
    private static final List<UInt16> skipTypes = Arrays.asList(
            MessageCommands.FIRST_PLAIN_CMD,
            MessageCommands.SECOND_PLAIN_CMD,
            MessageCommands.THIRD_PLAIN_CMD
    );

    private final ConnEventListener failureListener;
    private final ThrowingFunction<byte[], byte[]> encoder;

    public MessageEncryptHandler(
            final ConnEventListener failureListener,
            final ThrowingFunction<byte[], byte[]> encoder) {
        this.failureListener = failureListener;
        this.encoder = encoder;
    }

    @Override
    public void write(
            ChannelHandlerContext ctx,
            Object msg,
            ChannelPromise promise) throws Exception {

        if (msg instanceof ConnMessage) {
            encryptMessage((ConnMessage) msg);
        }

        // Forwarded even when encryption failed. In that case the body is the one before encoding.
        super.write(ctx, msg, promise);
    }

    private void encryptMessage(final ConnMessage message) {
        if (skipTypes.contains(message.cmd)) {
            return;
        }
        // When there is no byte body, the text body is converted to bytes so that it gets
        // encrypted too.
        if (ByteUtils
                .isEmpty(message.body) && !TextUtils.isEmpty(message.bodyText)) {
            message.body = ByteUtils.toBytes(message.bodyText);
        }

        // An empty body is sent as is, without calling the encoder.
        if (ByteUtils.isEmpty(message.body)) {
            return;
        }

        try {
            message.body = encoder.apply(message.body);
        } catch (Exception e) {
            ConnLog.error("MsgEncrypt", "encrypt", e);
            failureListener.onEvent(new EncryptFailure(e, message));
        }
    }

    public static class EncryptFailure {
        public final Throwable error;
        public final ConnMessage message;

        EncryptFailure(
                final Throwable error,
                final ConnMessage message) {
            this.error = error;
            this.message = message;
        }
    }
}
