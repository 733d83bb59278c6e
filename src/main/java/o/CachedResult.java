/*
 * Holds a status code and a response, plus a flag saying whether the result came from a cache;
 * code and response have getters, while the flag is only visible through toString.
 */
package o;

/**
 * 缓存请求结果
 */
public final class CachedResult<T> {

  private int code;
  private T response;
  private final boolean fromCache;

  public CachedResult(int code, T response, boolean fromCache) {
    this.code = code;
    this.response = response;
    this.fromCache = fromCache;
  }

  public final int getCode() {
    return this.code;
  }

  public final T getResponse() {
    return this.response;
  }

  @Override
  public final String toString() {
    return "{code:" + code + ", response:" + response + ", resultFormCache:" + fromCache + "}";
  }
}
