package o;

/** Where CacheManager keeps its texts, by key. */
public interface Storage {
    boolean put(String key, String data) throws Exception;

    String read(String key) throws Exception;

    boolean contains(String key);
}
