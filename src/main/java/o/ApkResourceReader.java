/*
 * Reads byte values keyed by integer id out of an APK file and hands them back as byte arrays or
 * UTF-8 strings. readBuffers opens the file, gets the id-to-buffer map from ApkBlockParser, and
 * closes the channel and the file on every path. readBytes looks up each requested id in that map.
 * readStrings decodes what readBytes returns. A result is null when the file can't be read or no
 * ids are given, and an id with no value gets a null slot in readBytes and an empty string in
 * readStrings.
 */
package o;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ApkResourceReader {

    /**
     * An IOException from opening or parsing leaves map null, so callers see null rather than an
     * exception.
     */
    private static Map<Integer, ByteBuffer> readBuffers(File apk) {
        RandomAccessFile raf = null;
        FileChannel fc = null;
        Map<Integer, ByteBuffer> map = null;
        try {
            raf = new RandomAccessFile(apk, "r");
            fc = raf.getChannel();
            map = ApkBlockParser.parseIdValues(ApkBlockParser.findBlock(fc).getFirst());
        } catch (IOException e) {
            // unreadable file: no values
        } finally {
            // Each close sits in its own try, so a failure closing the channel still lets the file
            // close.
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (IOException e) {
                // ignored
            }
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }
        return map;
    }

    public static byte[][] readBytes(File apk, int[] ids) {
        Map<Integer, ByteBuffer> map = readBuffers(apk);
        byte[][] result = null;
        // An empty ids array gives null, the same as an unreadable file, rather than an empty
        // array.
        if (map != null && ids.length > 0) {
            result = new byte[ids.length][];
            for (int i = 0; i < ids.length; ++i) {
                ByteBuffer buffer = map.get(ids[i]);
                if (buffer != null) {
                    result[i] = toBytes(buffer);
                }
            }
        }
        return result;
    }

    public static String[] readStrings(File apk, int[] ids) {
        byte[][] bytes = readBytes(apk, ids);
        if (bytes == null) {
            return null;
        }
        // The count comes from ids, which matches the length of the array readBytes built.
        int count = ids.length;
        String[] result = new String[count];
        try {
            for (int i = 0; i < count; ++i) {
                if (bytes[i] != null) {
                    result[i] = new String(bytes[i], "UTF-8");
                } else {
                    result[i] = "";
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the bytes from position to limit, shifted by arrayOffset, without moving the buffer's
     * position. For example, offset 4, position 2 and limit 10 copy array indices 6 to 13, which
     * is 8 bytes. It needs an array-backed buffer, because array() throws otherwise.
     */
    private static byte[] toBytes(ByteBuffer buffer) {
        byte[] array = buffer.array();
        int offset = buffer.arrayOffset();
        return Arrays.copyOfRange(array, offset + buffer.position(), offset + buffer.limit());
    }
}
