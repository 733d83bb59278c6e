/*
 * JsonCodec that hands both directions to JsonUtils, decoding with an explicit Type so generic
 * targets can be named.
 */
package app;

import java.lang.reflect.Type;

public class JsonConverter implements JsonCodec {
    @Override // app.JsonCodec
    public <T> String toJson(T t) {
        return JsonUtils.toJson(t);
    }

    @Override // app.JsonCodec
    public <T> T fromJson(String json, Type type) {
        return JsonUtils.fromJsonWithType(json, type);
    }
}
