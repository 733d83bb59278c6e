// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not on Maven Central). It reads the animation
// file (an asset name or a URL) and hands an SVGAVideoEntity to the callback on the main thread, or calls onError
// when the file can't be read. The movie format itself is not decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Parses an animation from the app's assets. */
    public void parse(String assetsName, final ParseCompletion callback) {
        try (InputStream in = context.getAssets().open(assetsName)) {
            deliver(read(in), callback);
        } catch (IOException | RuntimeException e) {
            deliver(null, callback);
        }
    }

    /** Parses an animation from a URL; the download runs off the main thread. */
    public void parse(final URL url, final ParseCompletion callback) {
        new Thread(() -> {
            byte[] bytes;
            try (InputStream in = url.openStream()) {
                bytes = read(in);
            } catch (IOException | RuntimeException e) {
                bytes = null;
            }
            deliver(bytes, callback);
        }, "svga-parser").start();
    }

    private void deliver(final byte[] bytes, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (bytes == null) {
                callback.onError();
            } else {
                callback.onComplete(new SVGAVideoEntity(bytes));
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
