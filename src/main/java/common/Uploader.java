package common;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import o.HttpClientHolder;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Sends one file to the URL an upload names (ReqUploadParam: method, PUT when none, and headers) over the
 * app's HTTP client, on an I/O thread when subscribed to. The listener hears the progress as the file goes
 * out, then onFinish, or onError when the server did not take it (the result is then still emitted).
 */
public class Uploader {

    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    public static Observable<UploadResult> upload(final UploadListener listener, final ReqUploadParam param) {
        return Observable.fromCallable(() -> {
            try {
                UploadResult result = send(listener, param);
                listener.onFinish(result);
                return result;
            } catch (IOException e) {
                listener.onError(new UploadProgress(param.requestUrl, 0f), param.requestUrl, e);
                return new UploadResult(param, null);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static UploadResult send(final UploadListener listener, final ReqUploadParam param) throws IOException {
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
                        listener.onProgress(new UploadProgress(param.requestUrl, length == 0 ? 1f : (float) sent / length));
                    }
                }
            }
        };
        Request.Builder request = new Request.Builder().url(param.requestUrl)
                .method(param.method == null || param.method.isEmpty() ? "PUT" : param.method, body);
        for (Map.Entry<String, String> header : param.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        try (Response response = HttpClientHolder.getClient().newCall(request.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("upload to " + param.requestUrl + " answered " + response.code());
            }
            // an answer with a body (o/UploadResponse: dm_error, error_msg, url, etag) says whether it took the file
            JSONObject answer = text.startsWith("{") ? parse(text) : null;
            if (answer != null && answer.optInt("dm_error", 0) != 0) {
                throw new IOException("upload to " + param.requestUrl + " refused: " + answer.optString("error_msg"));
            }
            return new UploadResult(param, text);
        }
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
