/*
 * Response callback that turns the raw body into an object of a given class and keeps it in data.
 */
package o;

import org.json.JSONObject;

import app.JsonUtils;

/**
 * 自定义带模板的请求回调
 */
public class TypedResponseCallback<E> extends JsonResultResponse {

    private static final String TAG = TypedResponseCallback.class.getSimpleName();

    private Class<E> clazz;

    /**
     * 返回结果的数据对象
     */
    public E data;

    public TypedResponseCallback(Class<E> clazz) {
        this.clazz = clazz;
    }

    @Override
    public boolean onResult(String responseStr, JSONObject jsonObject) {
        // Parses responseStr rather than jsonObject. data is assigned first, so a null from
        // JsonUtils leaves data null and reports failure.
        return (data = JsonUtils.fromJson(responseStr, clazz)) != null;
    }

    /**
     * 获取返回结果对象
     */
    public E getData() {
        return data;
    }
}
