/*
 * Base for consumers that get each result through onNext and a final status code and data through
 * onComplete.
 */
package o;

public abstract class ResponseHandler<T> {

  private int refreshIntervalMs = 1000;

  public final int getRefreshIntervalMs() {
    // The interval is clamped so it is never below 200; a stored value of 50 gives 200, and the
    // default of 1000 is returned as is.
    return refreshIntervalMs < 200 ? 200 : refreshIntervalMs;
  }

  public abstract void onNext(CachedResult<T> result);

  public abstract void onComplete(int statusCode, Object data);

}
