package common;

import org.json.JSONObject;

import app.JsonUtils;
import o.BaseResponse;

/**
 * The answer to a ParamEntity request (RequestExecutor.execute) as one result: by default the body read
 * into the class the caller names; a subclass may read the body its own way in parse(String, JSONObject).
 */
public class ResponseResult<T> extends BaseResponse {

    protected final Class<T> resultClass;

    protected Object result;

    public ResponseResult(Class<T> resultClass) {
        this.resultClass = resultClass;
    }

    @Override
    public void onResponse(String responseStr) {
        setResponseString(responseStr);
        JSONObject object = parse(responseStr);
        if (!parse(responseStr, object)) {
            hasError = true;
        }
    }

    /** Reads the body into the result; false when it gives none. */
    public boolean parse(String result, JSONObject object) {
        this.result = JsonUtils.fromJson(result, resultClass);
        return this.result != null;
    }

    /** True, and so an error, when the body's dm_error is not 0. */
    @Override
    public boolean checkError(JSONObject jsonObject) {
        errorCode = jsonObject.optInt("dm_error", -1);
        return errorCode != 0;
    }

    @SuppressWarnings("unchecked")
    public T getResult() {
        return (T) result;
    }
}
