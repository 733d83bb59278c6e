package o;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ConnectionWatchdog implements ConnectionListener {

		private final ConnectionHandler handler;
		private ScheduledFuture<?> routineCheck;

		public ConnectionWatchdog(ConnectionHandler handler) {
			this.handler = handler;
		}

		@Override
		public void onConnectStart() {
			synchronized (this) {
				ConnUtils.cancel(routineCheck);
				routineCheck = ConnConfig.getScheduler()
						.scheduleAtFixedRate(() -> report("routine check"), 1, 1, TimeUnit.SECONDS);
			}
		}

		// Reconnects when the connection is neither up nor being set up
		private void report(String finalTag) {
			if (!handler.isConnected() && !handler.isConnecting()) {
				handler.reconnect(finalTag + ", " + handler);
			}
		}

		@Override
		public void onUserEvent(Object evt) {
			if (evt instanceof TimeoutEvent) {
				int req = ((TimeoutEvent) evt).requestId;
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
				ConnUtils.cancel(routineCheck);
			}
		}

		@Override
		public void onChannelActive() {
			ConnectionListenerDefaults.onChannelActive(this);
		}

		@Override
		public void onChannelRead(Packet response) {
			ConnectionListenerDefaults.onChannelRead(this, response);
		}

		@Override
		public void onConnectCanceled(ConnType connType, long time) {
			ConnectionListenerDefaults.onConnectCanceled(this, connType, time);
		}

		@Override
		public void onConnectFailed(Throwable cause, long time) {
			ConnectionListenerDefaults.onConnectFailed(this, cause, time);
		}

		@Override
		public void onConnectSuccess(ConnType connType, long time) {
			ConnectionListenerDefaults.onConnectSuccess(this, connType, time);
		}

		@Override
		public void onExceptionCaught(Throwable cause) {
			ConnectionListenerDefaults.onExceptionCaught(this, cause);
		}
	}
