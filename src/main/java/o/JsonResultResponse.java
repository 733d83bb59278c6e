package o;

import org.json.JSONObject;

/**
 * A response that its subclass reads in onResult(String, JSONObject) (o/TypedResponseCallback,
 * o/UploadParamResponse). Not o.ResponseCallback, the request layer's listener interface.
 */
public abstract class JsonResultResponse extends BaseResponse {

    /** Reads the body; false marks the response as failed. */
    public abstract boolean onResult(String responseStr, JSONObject jsonObject);

    @Override
    public void onResponse(String responseStr) {
        setResponseString(responseStr);
        JSONObject jsonObject = parse(responseStr);
        if (!onResult(responseStr, jsonObject)) {
            hasError = true;
        }
    }

    /** True, and so an error, when the body's dm_error is not 0. */
    @Override
    public boolean checkError(JSONObject jsonObject) {
        errorCode = jsonObject.optInt("dm_error", -1);
        return errorCode != 0;
    }
}
