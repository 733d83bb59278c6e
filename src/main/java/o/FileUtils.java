/*
 * Stream and file helpers. copy pumps one stream into another, and copyFile wraps it with buffered
 * file streams. sizeOf totals a file or directory tree through the recursive walk helper. touch
 * creates a file or refreshes its modification time.
 */
package o;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.functions.Action2;

public class FileUtils {
    public static void copy(InputStream from, OutputStream to) throws IOException {
        // Copies in 2048-byte chunks until read returns -1; neither stream is closed here, so the
        // caller owns them.
        byte[] buf = new byte[2048];
        while (true) {
            int r = from.read(buf);
            if (r != -1) {
                to.write(buf, 0, r);
            } else {
                return;
            }
        }
    }

    public static long sizeOf(File f) {
        if (!f.exists()) {
            return 0;
        }
        if (!f.isDirectory()) {
            return f.length();
        }
        // A mutable holder is used because the anonymous callback can only capture effectively
        // final locals, so it cannot add to a plain long.
        final ValueHolder total = ValueHolder.of(Long.valueOf(0));
        walk(f, 0, 1000, new Action2<Integer, File>() {
            @Override
            public void call(Integer integer, File file) {
                accumulate(integer, file);
            }

            public void accumulate(Integer depth, File fl) {
                // Only regular files add their length; directories are visited but contribute
                // nothing themselves.
                if (fl.isFile()) {
                    total.set(Long.valueOf(((Long) total.get()).longValue() + fl.length()));
                }
            }
        });
        return ((Long) total.get()).longValue();
    }

    static void walk(File f, int depth, int maxdepth, Action2<Integer, File> action) {
        // Depth starts at 0 for the root, so sizeOf's limit of 1000 allows 1001 levels; paths that
        // no longer exist are skipped silently.
        if (depth <= maxdepth && f.exists()) {
            action.call(Integer.valueOf(depth), f);
            if (f.isDirectory()) {
                File[] ls = f.listFiles();
                // listFiles returns null when the directory cannot be listed, so that subtree is
                // skipped instead of failing.
                if (ls == null) {
                    return;
                }
                for (File l : ls) {
                    walk(l, depth + 1, maxdepth, action);
                }
            }
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        // The same path is refused because opening the output stream truncates the destination,
        // which would empty the source before it is read.
        Preconditions.checkArgument(!from.equals(to), "Source %s and destination %s must be different", from, to);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(from));
            out = new BufferedOutputStream(new FileOutputStream(to));
            copy(in, out);
        } finally {
            // Both streams are closed in finally, so they are released even when opening or
            // copying throws.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    public static void touch(File file) throws IOException {
        Preconditions.checkNotNull(file);
        // createNewFile returns false when the file already exists, and then only the timestamp is
        // updated; an exception is thrown only if both steps fail.
        if (!file.createNewFile() && !file.setLastModified(System.currentTimeMillis())) {
            String valueOf = String.valueOf(file);
            throw new IOException(new StringBuilder(String.valueOf(valueOf).length() + 23).append("Unable to update modification time of ").append(valueOf).toString());
        }
    }
}
