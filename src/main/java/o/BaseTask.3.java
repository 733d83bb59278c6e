package o;

import java.util.concurrent.Callable;

/**
 * The base class for callable tasks
 */
abstract class BaseTask<Params, Result> implements Callable<Result>
{
	/**
	 * The initializer parameters
	 */
	Params[] params;

	private BaseTask()
	{
	}

	BaseTask(byte b)
	{
		this();
	}
}
