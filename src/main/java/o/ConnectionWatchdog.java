/*
 * Keeps the connection up by asking the ConnectionManager to reconnect whenever it has neither a
 * channel nor a connect in progress. Each connect start arms a check that repeats every second
 * until shutdown, and a channel going inactive runs the same check at once. A TimeoutEvent forces
 * a reconnect tagged with its code, with no state check first. The remaining listener callbacks
 * are handed to the shared defaults unchanged.
 */
package o;

import com.wellara.conn.core.ConnectionDefaults;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ConnectionListenerDefaults;
import com.wellara.conn.core.ServerAddress;

import common.CommonUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ConnectionWatchdog implements ConnectionListener {

		private final ConnectionManager handler;
		/**
		 * Handle of the periodic check; replaced on each connect start and cancelled on shutdown,
		 * always under this object's monitor.
		 */
		private ScheduledFuture<?> routineCheck;

		public ConnectionWatchdog(ConnectionManager handler) {
			this.handler = handler;
		}

		@Override
		public void onConnectStart() {
			synchronized (this) {
				CommonUtils.cancelFuture(routineCheck);
				// The previous check is cancelled before the new one is stored, so repeated
				// connect starts do not stack timers; the first run comes after 1 s, then every 1
				// s.
				routineCheck = ConnectionDefaults.getScheduler()
						.scheduleAtFixedRate(() -> report("routine check"), 1, 1, TimeUnit.SECONDS);
			}
		}

		// Reconnects when the connection is neither up nor being set up
		private void report(String finalTag) {
			if (!handler.hasChannel() && !handler.isConnecting()) {
				handler.reconnect(finalTag + ", " + handler);
			}
		}

		@Override
		public void onUserEvent(Object evt) {
			if (evt instanceof TimeoutEvent) {
				int req = ((TimeoutEvent) evt).code;
				// Unlike report, this reconnects without looking at channel or connecting state.
				handler.reconnect("timeout-" + req);
			}
		}

		@Override
		public void onChannelInActive() {
			report("channelInActive");
		}

		@Override
		public void onShutdown() {
			synchronized (this) {
				CommonUtils.cancelFuture(routineCheck);
			}
		}

		@Override
		public void onChannelActive() {
			ConnectionListenerDefaults.onChannelActive(this);
		}

		@Override
		public void onChannelRead(InkeProtocol response) {
			ConnectionListenerDefaults.onChannelRead(this, response);
		}

		@Override
		public void onConnectCanceled(ServerAddress connType, long time) {
			ConnectionListenerDefaults.onConnectCanceled(this, connType, time);
		}

		@Override
		public void onConnectFailed(Throwable cause, long time) {
			ConnectionListenerDefaults.onConnectFailed(this, cause, time);
		}

		@Override
		public void onConnectSuccess(ServerAddress connType, long time) {
			ConnectionListenerDefaults.onConnectSuccess(this, connType, time);
		}

		@Override
		public void onExceptionCaught(Throwable cause) {
			ConnectionListenerDefaults.onExceptionCaught(this, cause);
		}
	}
