/*
 * Turns a JSON response string into an object of the class given at construction, using JsonUtils,
 * and keeps it for getModel(). onResponse clears the previous model, parses the text, and fills
 * the model through parse(String, JSONObject).
 */
package o;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import app.JsonUtils;
import common.ResponseResult;

/**
 * JSON转换为实体对象通用Handler
 */
public class JsonModelHandler<E> extends ResponseResult<E> {

    private static final String TAG = JsonModelHandler.class.getSimpleName();


    protected E model;

    private Class<E> modelClass;

    public JsonModelHandler(Class<E> model) {
        super(model);
        modelClass = model;
    }

    @Override
    public void onResponse(String response) {
        // The model is cleared first so that a failed or empty response never leaves an earlier
        // model visible.
        model = null;
        try {
            JSONObject JsonObject = parse(response);
            // An empty response leaves model null. A parse exception is logged and getModel()
            // returns null.
            if (!TextUtils.isEmpty(response)) {
                parse(response, JsonObject);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse response", e);
        }
    }

    @Override
    public boolean parse(String response, JSONObject jsonObject) {
        // The JSONObject argument is ignored and the raw string is converted directly; the result
        // reports whether a non-null model came out.
        model = JsonUtils.fromJson(response, modelClass);
        return model != null;
    }

    public E getModel() {
        return model;
    }
}
