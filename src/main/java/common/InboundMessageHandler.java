/*
 * A Netty inbound handler that forwards pipeline events to a ConnectionManager. Each read is cast
 * to InkeProtocol, handed to the manager and then passed to the next handler. Activation,
 * deactivation, user events and exceptions first run the base class behaviour, then notify the
 * manager.
 */
package common;

import com.wellara.conn.core.ConnHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import o.ConnectionManager;
import o.InkeProtocol;

public class InboundMessageHandler extends SimpleChannelInboundHandler implements ConnHandler {
    final ConnectionManager handler;

    public InboundMessageHandler(ConnectionManager callback) {
        super();
        this.handler = callback;
    }

    @Override
    public void channelRead0(ChannelHandlerContext context, Object msg) throws Exception {
        // A message that is not an InkeProtocol throws ClassCastException here, which Netty routes
        // to exceptionCaught.
        dispatchRead(context, (InkeProtocol) msg);
    }

    @Override
    public void channelActive(ChannelHandlerContext context) throws Exception {
        super.channelActive(context);
        handler.handleChannelActive(context);
    }

    @Override
    public void channelInactive(ChannelHandlerContext context) throws Exception {
        super.channelInactive(context);
        handler.handleChannelInactive();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext context, Object event) throws Exception {
        super.userEventTriggered(context, event);
        handler.fireUserEvent(event);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        super.exceptionCaught(context, cause);
        handler.handleException(cause);
    }

    protected void dispatchRead(ChannelHandlerContext context, InkeProtocol msg) {
        handler.handleRead(msg);
        // Fires the same message onward after the manager has seen it, so later handlers in the
        // pipeline receive it too.
        context.fireChannelRead(msg);
    }
}
