package o;

import okhttp3.Request;

/**
 * Holds a request together with its error, its value and an extra object.
 */
public final class ResultTuple
{
	public final Request   request;
	public final Throwable error;
	public final Object    value;
	public final Object    extra;

	public ResultTuple(final Request request,
					   final Throwable error, final Object value,
					   final Object extra)
	{
		this.request = request;
		this.error   = error;
		this.value   = value;
		this.extra   = extra;
	}
}
