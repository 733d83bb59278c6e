/*
 * An immutable value that holds an Executor and a Handler; AutoValue generates its equals,
 * hashCode and toString.
 */
package o;

import android.os.Handler;

import com.google.auto.value.AutoValue;

import java.util.concurrent.Executor;

@AutoValue
public abstract class ExecutorHandlerPair
{
	public static ExecutorHandlerPair create(Executor executor, Handler handler)
	{
		return new AutoValue_ExecutorHandlerPair(executor, handler);
	}

	public abstract Executor executor();

	public abstract Handler handler();
}
