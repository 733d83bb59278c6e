package o;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Retrieves CRCs from zip files without fully parsing or opening them.
 * Does not require any memory proportional to the zip contents.
 */
public final class ZipCrc32 {

    ZipCrc32() {}

    /**
     * Returns the CRC32 of the zip file's central directory.
     */
    public static long computeCrc(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            EndRecord endRecord = findEndOfCentralDirectory(raf);
            return computeCrc(raf, endRecord);
        } finally {
            raf.close();
        }
    }

    /**
     * Searches backwards (at most 64 KiB past the minimal record position) for the End of
     * Central Directory record and reads the central directory's size and offset from it.
     */
    static EndRecord findEndOfCentralDirectory(RandomAccessFile f) throws IOException, ZipException {
        // The end record is at least 22 bytes, so it starts no later than length - 22. A 1000-byte
        // file is searched from 978 downward.
        long end = f.length() - 22L;
        // A trailing comment adds at most 65535 bytes, so the search covers 64 KiB below that
        // point, or stops at byte 0.
        long stop = Math.max(0L, end - 65536L);
        long pos;
        if (end < 0) {
            throw new ZipException("File too short to be a zip file: " + f.length());
        }
        // Zip stores little-endian, but readInt is big-endian, so the signature is byte-reversed
        // to compare raw reads.
        final int endSig = Integer.reverseBytes(0x06054b50);


        for (pos = end; pos >= stop; pos--) {
            f.seek(pos);
            if (f.readInt() != endSig) continue;
            // These four 2-byte fields are skipped to reach the directory size and then its
            // offset.
            f.skipBytes(2);  // disk_number: ignored
            f.skipBytes(2);  // disk_with_central_directory: ignored
            f.skipBytes(2);  // num_entries_in_central_directory_on_disk: ignored
            f.skipBytes(2);  // num_entries_in_central_directory: ignored
            EndRecord record = new EndRecord();
            // Masking keeps the field unsigned: 0xFFFFFFFF becomes 4294967295, not -1.
            record.size = Integer.reverseBytes(f.readInt()) & 0xFFFFFFFFL;
            record.offset = Integer.reverseBytes(f.readInt()) & 0xFFFFFFFFL;
            return record;
        }

        throw new ZipException("End Of Central Directory signature not found");
    }

    /**
     * Computes the CRC32 of the central directory of the zip file.
     */
    static long computeCrc(RandomAccessFile f, EndRecord end) throws IOException {
        CRC32 crc = new CRC32();
        long remaining = end.size;
        f.seek(end.offset);
        // Reads in chunks of at most 16 KiB (1 << 14), capped by the bytes still left.
        int read = (int) Math.min(1L << 14, remaining);
        byte[] buffer = new byte[1 << 14];
        read = f.read(buffer, 0, read);
        // Stops at the directory's end or at end of file. A zero-size directory gives one empty
        // read and a CRC of 0.
        while (read != -1) {
            crc.update(buffer, 0, read);
            remaining -= read;
            if (remaining == 0) {
                break;
            }
            read = f.read(buffer, 0, (int) Math.min(1L << 14, remaining));
        }
        long computed = crc.getValue();
        return computed;
    }

    static class EndRecord {
        long offset;
        long size;
    }
}
