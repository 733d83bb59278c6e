/*
 * Logging front end over android.util.Log. Instance methods go through the abstract Logger, and
 * DEFAULT sends each level to the matching Log call. The static i, w and e helpers call Log
 * directly, while the static d drops its message.
 */
package o;

import android.util.Log;

public abstract class Logger {
	public static final Logger DEFAULT = new DefaultLogger();

	public abstract void error(String tag, String msg, Throwable t);

	public abstract void error(String tag, String msg);

	public abstract void info(String tag, String msg);

	public abstract void debug(String tag, String msg);

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Debug output is discarded.
     */
    public static void d(String tag, String msg) {
    }

	/**
	 * Each instance method maps to one Log level: error to Log.e, info to Log.i and debug to
	 * Log.d.
	 */
	static class DefaultLogger extends Logger {

		@Override
		public void error(String tag, String msg, Throwable t) {
			Log.e(tag, msg, t);
		}

		/**
		 * The two-argument error logs at error level through Log.e, as does the three-argument
		 * form.
		 */
		@Override
		public void error(String tag, String msg) {
			Log.e(tag, msg);
		}
		@Override
		public void info(String tag, String msg) {
			Log.i(tag, msg);
		}
		/**
		 * Unlike the static d, this debug does write its message, through Log.d.
		 */
		@Override
		public void debug(String tag, String msg) {
			Log.d(tag, msg);
		}
	};

}
