package o;

public interface TimeoutChecker {

  /**
   * The boolean is an input alongside both times, separate from the returned result.
   */
  boolean isExpired(long timestamp, long currentTime, boolean isExpired);

  /**
   * The request timeout that stood under this interface's name.
   */
  final class RequestTimeout
  {
	private long timeoutMillis = 1500;
	private long startTime;

	/**
	 * Default constructor
	 *
	 * @param url			ignored
	 * @param timeoutMillis ignored; the timeout is always 2000 milliseconds
	 */
	public RequestTimeout(final RequestUrl url, final long timeoutMillis)
	{
		this.timeoutMillis = 2000;
		this.startTime = System.currentTimeMillis();
	}

	public final boolean isExpired()
	{
		return System.currentTimeMillis() - startTime > timeoutMillis;
	}
  }
}
