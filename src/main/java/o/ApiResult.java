package o;

import org.json.JSONObject;

import app.JsonUtils;

/**
 * The answer to a ParamEntity request: the body is read whole into the model class the caller
 * names (a BaseModel, which carries dm_error and error_msg beside its own fields).
 */
public class ApiResult<T> extends BaseResponse {

    private final Class<T> modelClass;

    private T data;

    private String message;

    public ApiResult(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public void onResponse(String responseStr) {
        setResponseString(responseStr);
        JSONObject jsonObject = parse(responseStr);
        message = jsonObject.optString("error_msg", null);
        data = JsonUtils.fromJson(responseStr, modelClass);
    }

    /** True, and so an error, when the body's dm_error is not 0. */
    @Override
    public boolean checkError(JSONObject jsonObject) {
        errorCode = jsonObject.optInt("dm_error", -1);
        return errorCode != 0;
    }

    public boolean isSuccess() {
        return !hasError && errorCode == 0;
    }

    public boolean getSuccess() {
        return isSuccess();
    }

    public int code() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }
}
