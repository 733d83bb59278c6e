/*
 * Contract for writing to a file opened from a Uri in a given mode: positioned writes, seek,
 * truncate, sync and close, with Opener creating instances and reporting whether it can.
 */
package o;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileOutput {
    void close() throws IOException;

    void seek(long position) throws IOException;

    void sync() throws IOException;

    void truncate(long size) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    public interface Opener {
        FileOutput open(Context context, Uri uri, int mode) throws FileNotFoundException;

        boolean isAvailable();
    }
}
