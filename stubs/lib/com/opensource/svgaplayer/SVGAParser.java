// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not on Maven Central). It reads the animation
// file (an asset name or a URL) and hands an SVGAVideoEntity to the callback on the main thread, or calls onError
// when the file can't be read. The movie format itself is not decoded.
// As the tree's copies use it (com.opensource.svgaplayer.extend.InkeSVGAParser): a movie from a URL is kept in the
// app's cache (parseAndCache(url, callback)); its cache key (cacheKey), cache file (cacheFile) and the movie read back
// from that file (readCached(key)).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

    /** The cache key of a movie's URL. */
    public String cacheKey(URL url) {
        return Integer.toHexString(url.toString().hashCode());
    }

    /** The cache file of a key. */
    public File cacheFile(String key) {
        return new File(new File(context.getCacheDir(), "svga"), key);
    }

    /** The movie kept in the cache under [key]; null when there is none or it can't be read. */
    public SVGAVideoEntity readCached(String key) {
        try (InputStream in = new FileInputStream(cacheFile(key))) {
            return new SVGAVideoEntity(read(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** Downloads the movie off the main thread, keeps it in the cache and hands it on (on the main thread). */
    public void parseAndCache(final URL url, final ParseCompletion callback) {
        new Thread(() -> {
            byte[] bytes;
            try (InputStream in = url.openStream()) {
                bytes = read(in);
                File file = cacheFile(cacheKey(url));
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            } catch (IOException | RuntimeException e) {
                bytes = null;
            }
            deliver(bytes, callback);
        }, "svga-parser").start();
    }

    public void parseUrl(String url, ParseCompletion callback) {
        try {
            parseAndCache(new URL(url), callback);
        } catch (java.net.MalformedURLException e) {
            callback.onError();
        }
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
