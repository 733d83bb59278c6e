package o;

import android.util.Log;

public interface Logger {
	static final Logger DEFAULT = new DefaultLogger();

	void error(String tag, String msg, Throwable t);
	
	void error(String tag, String msg);
	
	void info(String tag, String msg);
	
	void debug(String tag, String msg);

	static class DefaultLogger implements Logger {

		@Override
		public void error(String tag, String msg, Throwable t) {
			Log.e(tag, msg, t);
		}

		/**
		 * The two-argument error logs at warning level through Log.w, while the three-argument
		 * form uses Log.e.
		 */
		@Override
		public void error(String tag, String msg) {
			Log.w(tag, msg);
		}
		@Override
		public void info(String tag, String msg) {
			Log.i(tag, msg);
		}
		@Override
		public void debug(String tag, String msg) {
			Log.d(tag, msg);
		}
	};

}
