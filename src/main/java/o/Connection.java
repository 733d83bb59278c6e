/*
 * Long-lived connection contract exposing its Netty channel, connect entry points and liveness.
 */
package o;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;

/**
 * 长连接
 */

public interface Connection {

    Channel getChannel();

    void connect();

    void connect(Bootstrap bootstrap, ConnectionManager connHandler);

    boolean isActive();
}
