package o;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * get请求
 */
public class GetRequest extends BaseRequest<GetRequest> {

    protected String method = "GET";

    public GetRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        Request.Builder builder = RequestHelper.createBuilder(headers);
        url = RequestHelper.buildUrl(baseUrl, params.urlParamsMap);
        // GET ignores requestBody; query parameters go into the URL, which is also kept in the url
        // field.
        return builder.get().url(url).tag(requestTag).build();
    }

    @Override
    public RequestBody body() {
        return null;
    }
}
