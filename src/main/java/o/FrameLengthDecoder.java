/*
 * Splits an inbound byte stream into whole frames for a Netty pipeline. decode passes each call to
 * decodeFrame, which reads a length field at a fixed offset from the reader index. When the first
 * byte calls for it, decodeFrame also reads a second length field placed right after the first
 * part. readLength reads each field in the configured byte order. A frame is emitted only once all
 * its bytes have arrived; until then null leaves the input untouched for the next call.
 */
package o;

import com.wellara.conn.core.ProtocolConstants;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.TooLongFrameException;

import java.nio.ByteOrder;
import java.util.List;

/**
 * Subclasses supply the frame layout only through the constructor; no method here is abstract.
 */
public abstract class FrameLengthDecoder extends ByteToMessageDecoder {

    /** The most a frame may announce; a longer one is not buffered: the connection is dropped. */
    private static final int MAX_FRAME_LENGTH = 1024 * 1024;

    private final ByteOrder byteOrder;
    private final int lengthFieldOffset;
    private final int lengthFieldLength;
    /**
     * Size in bytes of the second length field; like lengthFieldLength it must be 1, 2, 3, 4 or 8,
     * or readLength throws.
     */
    private final int extraLengthFieldLength;
    private final int headerLength;

    public FrameLengthDecoder(ByteOrder byteOrder, int lengthFieldOffset, int lengthFieldLength, int extraLengthFieldLength) {
        this.byteOrder = byteOrder;
        this.lengthFieldOffset = lengthFieldOffset;
        this.lengthFieldLength = lengthFieldLength;
        this.headerLength = lengthFieldOffset + lengthFieldLength;
        this.extraLengthFieldLength = extraLengthFieldLength;
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        Object decoded = this.decodeFrame(ctx, in);
        // Null means too few bytes so far, so nothing is added and the decoder waits for more
        // input.
        if (decoded != null) {
            out.add(decoded);
        }
    }

    protected Object decodeFrame(ChannelHandlerContext ctx, ByteBuf in) throws Exception {

        // The flag check below peeks at the first byte, so at least one byte must be readable.
        if(in.readableBytes() < 1) return null;

        final boolean is712072Header = hasExtraLength(in);

        final int actualLengthFieldOffset = lengthFieldOffset;
        int frameLength;

        if (in.readableBytes() < actualLengthFieldOffset + lengthFieldLength) {
            return null;
        }

        int actualLengthFieldOffsetIndex = in.readerIndex() + actualLengthFieldOffset;
        int lengthFieldValue = readLength(in, actualLengthFieldOffsetIndex, lengthFieldLength);
        // Guards the sum on the next line against int overflow.
        if (lengthFieldValue > Integer.MAX_VALUE - actualLengthFieldOffset - lengthFieldLength) {
            throw new CorruptedFrameException("too long len: " + lengthFieldValue + ", exceed" + Integer.MAX_VALUE);
        }
        // Example: offset 2, field size 2 and value 10 give 2 + 2 + 10 = 14 bytes for the first
        // part.
        frameLength = actualLengthFieldOffset + lengthFieldLength + lengthFieldValue;

        // a second length field follows the first part of the frame
        if(is712072Header){
            if (frameLength > Integer.MAX_VALUE - extraLengthFieldLength) {
                throw new CorruptedFrameException("too long len: " + frameLength + ", exceed" + Integer.MAX_VALUE);
            }
            // The second field starts right after the first part, so both must be buffered before
            // it can be read.
            if(in.readableBytes() < frameLength + extraLengthFieldLength) {
                return null;
            }

            actualLengthFieldOffsetIndex = in.readerIndex() + frameLength;
            int extraLengthFieldValue = readLength(in, actualLengthFieldOffsetIndex, extraLengthFieldLength);
            if (extraLengthFieldValue > Integer.MAX_VALUE - frameLength - extraLengthFieldLength) {
                throw new CorruptedFrameException("too long len: " + extraLengthFieldValue + ", exceed" + Integer.MAX_VALUE);
            }
            // Continuing the example, a 2-byte second field holding 5 gives 14 + 2 + 5 = 21.
            frameLength = frameLength  + extraLengthFieldLength + extraLengthFieldValue;

        }

        // This check runs before the whole frame is buffered, so an oversized announcement
        // discards all pending input and closes the channel at once.
        if (frameLength > MAX_FRAME_LENGTH) {
            in.skipBytes(in.readableBytes());
            ctx.close();
            throw new TooLongFrameException("frame length " + frameLength + " exceeds " + MAX_FRAME_LENGTH);
        }

        if (in.readableBytes() < frameLength) {
            return null;
        }

        int frameLengthInt = frameLength;

        final int readerIndex = in.readerIndex();

        // Otherwise, extract frame
        final ByteBuf frame = in.retainedSlice(readerIndex, frameLengthInt);
        // The slice shares memory with the input and holds its own reference, which the next
        // handler must release; moving the reader index marks the bytes consumed.
        in.readerIndex(readerIndex + frameLengthInt);
        return frame;
    }

    // the first byte tells whether an extra length field is present
    private boolean hasExtraLength(ByteBuf in){

        return ProtocolConstants.hasExtraLength(in.getByte(in.readerIndex()));
    }

    /**
     * Reads a field of the given size at an absolute index without moving the reader index.
     */
    private int readLength(ByteBuf in, int offset, int length) {

        in = in.order(byteOrder);

        long frameLength;
        switch (length) {
            case 1:
                frameLength = in.getUnsignedByte(offset);
                break;
            case 2:
                frameLength = in.getUnsignedShort(offset);
                break;
            case 3:
                frameLength = in.getUnsignedMedium(offset);
                break;
            case 4:
                frameLength = in.getUnsignedInt(offset);
                break;
            case 8:
                // The 8-byte field is read signed, so a set top bit yields a negative value, which
                // is rejected below.
                frameLength = in.getLong(offset);
                break;
            default:
                throw new DecoderException(
                        "unsupported lengthFieldLength: " + lengthFieldLength + " (expected: 1, 2, 3, 4, or 8)");
        }
        if (frameLength < 0) {
            throw new CorruptedFrameException("negative len: " + frameLength);
        }
        // Only the 4- and 8-byte cases can exceed int range.
        if (frameLength > Integer.MAX_VALUE) {
            throw new CorruptedFrameException("too long len: " + frameLength + ", exceed" + Integer.MAX_VALUE);
        }
        return (int) frameLength;
    }
}
