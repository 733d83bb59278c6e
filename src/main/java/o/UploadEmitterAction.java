package o;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import java.io.IOException;

import common.UploadListener;
import common.UploadProgress;
import common.UploadResult;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Emitter;
import rx.functions.Action1;

/**
 * Runs one upload of o/UploadObservables through o/UploadManager: the listener hears the progress as the file goes
 * out, then onFinish, or onError when the server did not take it; the result is emitted either way (without the
 * server's answer after a failure), then the stream ends.
 */
public class UploadEmitterAction implements Action1<Emitter<UploadResult>> {

    private final UploadManager manager;
    private final ReqUploadParam param;
    private final UploadListener listener;

    public UploadEmitterAction(UploadManager manager, ReqUploadParam param, UploadListener listener) {
        this.manager = manager;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void call(final Emitter<UploadResult> emitter) {
        manager.enqueue(param.requestUrl, param, new UploadCallback<UploadResult>() {
            @Override
            public void onStart(UploadTask task) {
                task.setProgressListener(progress -> listener.onProgress(new UploadProgress(param.requestUrl, progress)));
            }

            @Override
            public void onError(UploadTask task, String msg, Exception e) {
                listener.onError(new UploadProgress(param.requestUrl, 0f), param.requestUrl, e);
                emitter.onNext(new UploadResult(param, null));
                emitter.onCompleted();
            }

            @Override
            public void onSuccess(UploadResult result) {
                listener.onFinish(result);
                emitter.onNext(result);
                emitter.onCompleted();
            }

            @Override
            public UploadResult parseResponse(Response response) throws Exception {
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
        });
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
