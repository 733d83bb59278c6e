/*
 * Turns a parameter map into an OkHttp RequestBody, with one encoding per factory method. The
 * whole map can go out as JSON, labeled either text or JSON. A single byte[] or String value can
 * go out raw, and a single value can be serialized alone to JSON. The map can also become
 * multipart form fields that include files, or the first File value can become the body. Each
 * method reads the map in its own way and enforces its own entry-count rule by throwing. Except
 * for the multipart and file methods, a null map fails at the first size call.
 */
package o;

import app.JsonUtils;
import com.wellara.core.network.http.RequestBodyConvert;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 统一使用RequestBody创建工厂
 */
public class RequestBodies {


    //Text类型
    public static RequestBody createTextBody(Map<String, Object> params) {

        // An empty map leaves the body empty instead of serializing it.
        String contentParam = "";
        if (params.size() > 0) {
            //全部使用json 方便测试
            contentParam = JsonUtils.toJson(params);
        }
        return RequestBody.create(RequestBodyConvert.TEXT, contentParam);

    }

    //直接传递bytes
    public static RequestBody createBytesBody(Map<String, Object> params) {
        byte[] body = new byte[0];

        //byte
        Iterator<String> i = params.keySet().iterator();
        // More than one entry is rejected before the loop, so the loop reads at most one value. An
        // empty map keeps the zero-length array.
        if (params.size() > 1) {
            throw new IllegalArgumentException("byteParam只能存在唯一一个byte[]参数");
        }
        while (i.hasNext()) {
            String key = i.next();
            // The value must be a byte[], or this cast throws ClassCastException.
            body = (byte[]) params.get(key);
        }

        // The raw bytes are labeled with the TEXT type, not a binary type.
        return RequestBody.create(RequestBodyConvert.TEXT, body);
    }

    public static RequestBody createSingleTextBody(Map<String, Object> params) {
        String contentParam = "";

        Iterator<String> i = params.keySet().iterator();

        // Same single-entry rule as createBytesBody. Here the value is cast to String, and an
        // empty map keeps the empty string.
        if (params.size() > 1) {
            throw new IllegalArgumentException("byteParam只能存在唯一一个String参数");
        }

        while (i.hasNext()) {
            String key = i.next();
            contentParam = (String) params.get(key);
        }

        return RequestBody.create(RequestBodyConvert.TEXT, contentParam);
    }

    // multi body *****
    public static RequestBody createMultipartBody(Map<String, Object> params) {
        // 创建RequestBody

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (params == null || params.size() == 0) {
            return builder.build();
        }

        for (Map.Entry<String, Object> item : params.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();

            // A File becomes a file part named after the file, with no media type. Any other value
            // is sent as its toString, so a null value throws here.
            if (value instanceof File) {

                File file = (File) value;
                builder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
            } else {
                builder.addFormDataPart(item.getKey(), value.toString());
            }
        }

        return builder.build();

    }

    /**
     * 只传递File的body
     */
    public static RequestBody createFileBody(Map<String, Object> params) {

        // Non-File values are skipped. The first File in the map's iteration order wins, and a
        // null map or a map with no File throws.
        if (params != null) {
            for (Map.Entry<String, Object> item : params.entrySet()) {
                Object value = item.getValue();

                if (value instanceof File) {

                    File file = (File) value;
                    return RequestBody.create(null, file);
                }
            }
        }

        throw new IllegalArgumentException("必须有File参数");
    }

    // json
    public static RequestBody createTextBodyAlt(Map<String, Object> params) {
        String contentParam = "";
        // Same as createTextBody, but labeled with the JSON type.
        if (params.size() > 0) {
            contentParam = JsonUtils.toJson(params);
        }

        return RequestBody.create(RequestBodyConvert.JSON, contentParam);
    }

    //单参数包装成json类型
    public static RequestBody createSingleValueBody(Map<String, Object> params) {
        String contentParam = "";

        Collection<Object> _i = params.values();

        // Exactly one entry is required. Only the value goes to toJson, so the key never appears
        // in the body.
        if (params.size() != 1) {
            throw new IllegalStateException("JsonArrayRequest 只能有且必须有一个参数");
        }
        for (Object c : _i) {
            contentParam = JsonUtils.toJson(c);
        }

        return RequestBody.create(RequestBodyConvert.JSON, contentParam);
    }
}
