/*
 * Makes one Netty connection attempt per connect call and reports start, success, cancellation or
 * failure to a ConnectionManager with the elapsed time. The pending ChannelFuture is kept under
 * this object's lock so isConnecting and cancel can inspect or abort it from other threads.
 */
package o;

import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectStrategy;
import com.wellara.conn.core.InkeConnException;
import com.wellara.conn.core.ServerAddress;

import common.CommonUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;

import java.util.Optional;

/**
 * SimpleConnectStrategy 只执行一次连接.
 */
public class SimpleConnectStrategy implements ConnectStrategy {

    private ChannelFuture channelFuture;

    @Override
    public void connect(Bootstrap b, ConnectionManager connectCallback) {
        long startTimestamp = CommonUtils.elapsedRealtime();
        connectCallback.notifyConnectStart();
        // Without network the attempt fails at once with elapsed time 0, before any address is
        // requested.
        if (!CommonUtils.isNetworkConnected()) {
            ConnLog.log("SimpleConnectStrategy", "");
            connectCallback.onConnectFailed(new InkeConnException.NoNetWorkException(), 0);
            return;
        }

        ServerAddress current = connectCallback.newChannelHandle();
        if (!ServerAddress.isValid(current)) {
            connectCallback.onConnectFailed(new InkeConnException.InvalidConnAddressException("host invalid"), 0);
            return;
        }

        ChannelFuture future = b.connect(current.host, current.port);
        // Elapsed time runs from before the network check, e.g. a start of 1000 and completion at
        // 1350 reports 350.
        future.addListener(future1 -> {
            long consuming = CommonUtils.elapsedRealtime() - startTimestamp;
            if (future1.isSuccess()) {
                connectCallback.onConnected(current, consuming);
            } else if (future1.isCancelled()) {
                connectCallback.onConnectCanceled(current, consuming);
            } else {
                connectCallback.onConnectFailed(future1.cause(), consuming);
            }
        });
        synchronized (this) {
            // A newer attempt overwrites the stored future without cancelling the earlier one.
            channelFuture = future;
        }
    }

    @Override
    public boolean isConnecting() {
        synchronized (this) {
            return channelFuture != null && !channelFuture.isDone();
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            if (channelFuture == null) {
                return;
            }
            if (!channelFuture.isDone()) {
                channelFuture.cancel(true);
            }
            // Runs even when the future already completed, so a connected channel is passed to
            // closeChannel too.
            CommonUtils.closeChannel(channelFuture, "SimpleConnectStrategy");
        }
    }

    @Override
    public Channel getChannel() {
        // Returns null when no attempt has been made or the channel is not active.
        return Optional.ofNullable(channelFuture)
            .map(ChannelFuture::channel)
            .filter(Channel::isActive)
            .orElseGet(() -> null);
    }
}
