/*
 * A lazily made single instance holds an OkHttpClient taken on first need. download streams the
 * answer into a sibling ".part" file and moves it onto the target by rename only after the whole
 * body was copied, so this method never leaves a half-written target. Every failure is logged and
 * returns false.
 */
package internal;

import com.quavatro.ingkee.logger.IKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import o.DownloadNotification;
import o.HttpClientHolder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The download client behind NetworkService: fetches a file over the app's HTTP client into a local file. */
public class NetworkClient {
    private static NetworkClient instance;
    private OkHttpClient client;

    /**
     * Synchronized, so threads racing on first use share one instance.
     */
    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /** Takes the app's HTTP client (o/HttpClientHolder) on first use. */
    public synchronized void init() {
        // Checked under the lock, so the supplier is asked once per instance.
        if (client == null) {
            client = HttpClientHolder.clientSupplier.get();
        }
    }

    /** Saves what [url] answers into [target]; true when the whole answer was saved. */
    public boolean download(String url, File target, DownloadNotification notification) {
        // Run on every download, so callers need not call init first.
        init();
        // For a target /x/a.apk the bytes go to /x/a.apk.part.
        File part = new File(target.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body ends with false, and try-with-resources closes
            // the response.
            if (!response.isSuccessful() || body == null) {
                IKLog.e("download failed: %s answered %d", url, response.code());
                return false;
            }
            // OkHttp gives -1 when the length is unknown, and that -1 reaches onProgress as the
            // total.
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (notification != null) {
                        // Called after each chunk of up to 8192 bytes, with the running count.
                        notification.onProgress(url, done, total);
                    }
                }
            }
            // A failed rename makes the result false.
            return part.renameTo(target);
        } catch (IOException | RuntimeException e) {
            IKLog.e(e, "download failed: %s", url);
            // Removes whatever was written before the failure.
            part.delete();
            return false;
        }
    }
}
