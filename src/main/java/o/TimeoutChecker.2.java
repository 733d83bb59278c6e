package o;

final class TimeoutChecker
{
	private long timeoutMillis = 1500;
	private long startTime;

	/**
	 * Default constructor
	 *
	 * @param url			ignored
	 * @param timeoutMillis ignored; the timeout is always 2000 milliseconds
	 */
	public TimeoutChecker(final RequestUrl url, final long timeoutMillis)
	{
		this.timeoutMillis = 2000;
		this.startTime = System.currentTimeMillis();
	}

	public final boolean isExpired()
	{
		return System.currentTimeMillis() - startTime > timeoutMillis;
	}
}
