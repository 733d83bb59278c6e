package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Reads the APK Signing Block of an APK (the block between the zip entries and the central directory, as
 * the APK Signature Scheme v2 lays it out): o/ApkResourceReader asks it for the block and for the block's
 * id-value pairs.
 */
public final class ApkBlockParser {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig " little-endian
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42" little-endian

    private ApkBlockParser() {
    }

    /** The whole signing block (with its two size fields and magic) and its offset in the file. */
    public static Pair<ByteBuffer, Long> findBlock(FileChannel channel) throws IOException {
        long centralDirOffset = centralDirectoryOffset(channel);
        if (centralDirOffset < 32) {
            throw new IOException("no APK signing block: central directory at " + centralDirOffset);
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no APK signing block before the central directory");
        }
        long sizeInFooter = footer.getLong(0);
        if (sizeInFooter < 24 || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new IOException("APK signing block size out of range: " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new IOException("APK signing block offset out of range: " + blockOffset);
        }
        ByteBuffer block = read(channel, blockOffset, totalSize);
        if (block.getLong(0) != sizeInFooter) {
            throw new IOException("APK signing block sizes differ");
        }
        return new Pair<>(block, blockOffset);
    }

    /** The id-value pairs of a block as findBlock returns it; each value is a slice of the block. */
    public static Map<Integer, ByteBuffer> parseIdValues(ByteBuffer block) throws IOException {
        ByteBuffer pairs = slice(block, 8, block.capacity() - 24);
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new IOException("APK signing block pair too short");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("APK signing block pair length out of range: " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            values.put(id, slice(pairs, pairs.position(), next));
            pairs.position(next);
        }
        return values;
    }

    /** The central directory's offset, from the End of Central Directory record (searched from the end, past a comment). */
    private static long centralDirectoryOffset(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new IOException("not a zip: " + fileSize + " bytes");
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        for (int commentLength = 0; commentLength <= tailSize - EOCD_MIN_SIZE; commentLength++) {
            int start = tailSize - EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(start) == EOCD_SIGNATURE && (tail.getShort(start + 20) & 0xffff) == commentLength) {
                return tail.getInt(start + 16) & 0xffffffffL;
            }
        }
        throw new IOException("no End of Central Directory record");
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }

    /** The bytes start..end of source (absolute positions), as a little-endian buffer sharing its array. */
    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.position(0);
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }
}
