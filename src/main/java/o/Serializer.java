package o;

import java.lang.reflect.Type;

/** Turns the objects CacheManager keeps into text and back. */
public interface Serializer {
    <T> String serialize(T object) throws Exception;

    <T> T deserialize(String data, Type type) throws Exception;
}
