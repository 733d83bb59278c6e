package o;

/** Wraps a serialized value for its key before CacheManager stores it, and unwraps it when read. */
public interface StoredValueCodec {
    String build(String key, String data) throws Exception;

    String extract(String key, String data) throws Exception;
}
