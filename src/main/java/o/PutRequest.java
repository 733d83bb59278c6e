/*
 * Builds okhttp PUT requests that carry a body and set Content-Length from it.
 */
package o;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * PUT请求
 */
public class PutRequest extends common.RequestBodyBuilder<PutRequest> {

    protected String method = "PUT";

    public PutRequest(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        try {
            // The body length is added as a header. If contentLength throws, the error is logged
            // and the request is built without that header.
            headers.put("Content-Length", String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            Log.e("IKNetwork", Log.getStackTraceString(e));
        }
        return HttpUtils.buildHeaders(headers).put(requestBody).url(url).tag(tag).build();
    }
}
