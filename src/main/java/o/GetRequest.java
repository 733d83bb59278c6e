/*
 * Builds okhttp GET requests. The body is always null and the parameters go into the query string.
 */
package o;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * get请求
 */
public class GetRequest extends RequestBuilder<GetRequest> {

    protected String method = "GET";

    public GetRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        Request.Builder builder = HttpUtils.buildHeaders(headers);
        // Query parameters are added to baseUrl and the result is written to url, so each build
        // recomputes url from baseUrl.
        url = HttpUtils.appendParams(baseUrl, params.urlParamsMap);
        return builder.get().url(url).tag(tag).build();
    }

    @Override
    public RequestBody requestBody() {
        return null;
    }
}
