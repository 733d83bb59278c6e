/*
 * Builds an OkHttp POST request from the base builder's shared header map, URL and tag.
 */
package o;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends common.RequestBodyBuilder<PostRequest> {
    private static final String TAG = "PostRequest";
    protected String method = "POST";

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        try {
            // If reading the body length throws IOException, the error is logged and the request
            // is still built without a Content-Length header.
            this.headers.put("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return HttpUtils.buildHeaders(this.headers).post(body).url(this.url).tag(this.tag).build();
    }
}
