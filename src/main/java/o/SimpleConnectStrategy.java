package o;

import com.wellara.conn.core.InkeConnException;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;

/**
 * SimpleConnectStrategy 只执行一次连接.
 */
public class SimpleConnectStrategy implements ConnectStrategy {

    private ChannelFuture channelFuture;

    @Override
    public void connect(Bootstrap b, ConnectCallback connectCallback) {
        long startTimestamp = ConnUtils.now();
        connectCallback.onConnectStart();
        if (!ConnUtils.isNetworkAvailable()) {
            ConnLog.log("SimpleConnectStrategy", "");
            connectCallback.onConnectFailed(new InkeConnException.NoNetWorkException(), 0);
            return;
        }

        ConnAddress current = connectCallback.currentAddress();
        if (!ConnAddress.isValid(current)) {
            connectCallback.onConnectFailed(new InkeConnException.InvalidConnAddressException("host invalid"), 0);
            return;
        }

        ChannelFuture future = b.connect(current.host, current.port);
        future.addListener(future1 -> {
            long consuming = ConnUtils.now() - startTimestamp;
            if (future1.isSuccess()) {
                connectCallback.onConnectSuccess(current, consuming);
            } else if (future1.isCancelled()) {
                connectCallback.onConnectCancelled(current, consuming);
            } else {
                connectCallback.onConnectFailed(future1.cause(), consuming);
            }
        });
        synchronized (this) {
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
            ConnUtils.closeFuture(channelFuture, "SimpleConnectStrategy");
        }
    }

    @Override
    public Channel activeChannel() {
        return OptionalValue.ofNullable(channelFuture)
            .map(ChannelFuture::channel)
            .filter(Channel::isActive)
            .orElseGet(() -> null);
    }
}
