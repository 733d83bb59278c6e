package o;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * One upload that o/UploadManager runs: the URL it goes to, its state (0 waiting, 1 sending, 2 sent, 3 failed) and
 * the file it sends (ReqUploadParam: method, PUT when none, and headers). start sends the file over the app's HTTP
 * client on its own thread; its listener hears the start, the server's answer or the failure, and the progress
 * listener (when one is set) the share of the file sent, 0..1.
 */
public class UploadTask {

    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    /** Hears the share of the file sent, 0..1. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    private String url;
    private volatile int state;
    private ReqUploadParam param;
    private volatile ProgressListener progressListener;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setParam(ReqUploadParam param) {
        this.param = param;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void start(UploadTaskListener<?> listener) {
        listener.onStart();
        final long length = param.file.length();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM;
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream in = new FileInputStream(param.file)) {
                    byte[] buffer = new byte[8192];
                    long sent = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        ProgressListener progress = progressListener;
                        if (progress != null) {
                            progress.onProgress(length == 0 ? 1f : (float) sent / length);
                        }
                    }
                }
            }
        };
        Request.Builder request = new Request.Builder().url(url)
                .method(param.method == null || param.method.isEmpty() ? "PUT" : param.method, body);
        for (Map.Entry<String, String> header : param.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        HttpClientHolder.getClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    listener.onResponse(answer);
                }
            }
        });
    }
}
