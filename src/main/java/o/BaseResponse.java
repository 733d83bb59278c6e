/*
 * Base for HTTP response handlers. It holds the raw body, headers, error code, cache flag and
 * request parameter entity, and leaves subclasses to define handling (onResponse) and error
 * detection (checkError). parse turns the body into a JSONObject and records in hasError what
 * checkError reports. clone and copy give a field-by-field duplicate through Object.clone.
 */
package o;

import android.text.TextUtils;

import com.quavatro.ingkee.network.http.param.IParamEntity;

import okhttp3.Headers;

import org.json.JSONObject;

public abstract class BaseResponse implements Cloneable {

    private static final String TAG = BaseResponse.class.getSimpleName();

    /**
     * Starts at -1 and is set to 0 by parse when the body cannot be parsed or checkError throws.
     */
    protected int errorCode = -1;
    /**
     * 是否使用缓存
     */
    protected boolean cacheEnabled = false;

    public Headers headers;

    public boolean hasError = false;
    public String responseString;

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean hasError() {
        return hasError;
    }

    public String getResponseString() {
        return responseString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public abstract void onResponse(String responseStr);

    public abstract boolean checkError(JSONObject jsonObject);

    @Override public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same headers, response string and
     * paramEntity objects with the original.
     */
    public BaseResponse copy() throws CloneNotSupportedException {
        return (BaseResponse) super.clone();
    }

    /**
     * A null or empty body skips parsing and leaves hasError and errorCode as they were.
     */
    public JSONObject parse(String jsonString) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                jsonObject = new JSONObject(jsonString);
                // hasError takes whatever checkError returns, so a subclass decides what counts as
                // an error for well-formed JSON.
                hasError = checkError(jsonObject);
            } catch (Exception e) {
                errorCode = 0;
                hasError = true;
                e.printStackTrace();
            }
        }
        // Callers always get a JSONObject, which is empty when the body was empty or could not be
        // parsed.
        return jsonObject == null ? new JSONObject() : jsonObject;
    }


    public IParamEntity paramEntity;

    public void setParamEntity(IParamEntity paramEntity) {
        this.paramEntity = paramEntity;
    }

    /**
     * Returns the stored IParamEntity typed as Object, so subclasses can return a different
     * parameter object.
     */
    public Object getParamEntity() {
        return paramEntity;
    }
}
