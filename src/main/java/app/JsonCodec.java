package app;

import java.lang.reflect.Type;

/**
 * Turns objects to JSON and back (JsonConverter hands both to JsonUtils).
 */
public interface JsonCodec {
    <T> String toJson(T t);

    <T> T fromJson(String json, Type type);
}
