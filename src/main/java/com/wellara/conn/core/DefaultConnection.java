/*
 * Adds session setup to ConnectionManager. The constructor registers listeners in a fixed order:
 * stats, handshake, login task, session starter, identity check. The pipeline hooks put an encrypt
 * stage after the encoder and a decrypt stage after the decoder, and both stages use the
 * HandshakeManager's key. When the channel becomes active, SessionStarter starts the handshake,
 * and a successful HandshakeResult user event then sends the login packet.
 */
package com.wellara.conn.core;

import java.util.List;

import common.CommonUtils;
import common.ConnectionStatsListener;
import common.MessageEncryptHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.MessageToMessageDecoder;
import o.ConnectionManager;
import o.HandshakeManager;
import o.HandshakeResult;
import o.IdentityValidateListener;
import o.InkeProtocol;
import o.ProtocolCmd;

/**
 * The user's long connection: on an open channel it shakes hands (RSA, then the RC4 session key
 * the server sends back), then logs in; bodies are encrypted with the session key both ways. It answers the
 * server's identity check (o.IdentityValidateListener).
 */
public class DefaultConnection extends ConnectionManager {
    /**
     * One HandshakeManager per connection, given ProtocolCmd.SEND_KEY, the same command the
     * decrypt stage exempts. It holds the key that both pipeline stages use.
     */
    private final HandshakeManager handshake = new HandshakeManager(this, ProtocolCmd.SEND_KEY);

    public DefaultConnection(ConnectionConfig config) {
        super(config, CommonUtils.nextSequence());
        addListener(new ConnectionStatsListener("Connection"));
        // The handshake and login task are registered before SessionStarter, the listener that
        // calls into both of them.
        addListener(handshake);
        addListener(loginTask);
        addListener(new SessionStarter());
        addListener(new IdentityValidateListener(this));
    }

    @Override
    protected void afterEncoder(ChannelPipeline pipeline) {
        // The encrypt stage gets two callbacks: fireUserEvent to report through this connection's
        // listeners, and handshake::encrypt to seal outgoing bodies.
        pipeline.addLast("inke-encrypt", new MessageEncryptHandler(this::fireUserEvent, handshake::encrypt));
    }

    @Override
    protected void afterDecoder(ChannelPipeline pipeline) {
        pipeline.addLast("inke-decrypt", new DecryptHandler());
    }

    /**
     * Placed after the decoder, so it receives whole InkeProtocol packets rather than bytes.
     * Packets with an empty body pass through untouched.
     */
    private class DecryptHandler extends MessageToMessageDecoder<InkeProtocol> implements ConnHandler {
        @Override
        protected void decode(ChannelHandlerContext ctx, InkeProtocol packet, List<Object> out) {
            // the handshake answer is read with the handshake's own key
            if (!ProtocolCmd.SEND_KEY.equals(packet.cmd) && packet.body.length > 0) {
                // ResponseDecoder built text from the still-encrypted bytes, so text has to be
                // rebuilt from the decrypted body here.
                packet.body = handshake.decrypt(packet.body);
                packet.text = CommonUtils.fromBytes(packet.body);
            }
            // Every packet is passed on, decrypted or not, so listeners still receive the SEND_KEY
            // answer.
            out.add(packet);
        }
    }

    /** Handshake when the channel opens, login when the handshake succeeded. */
    private class SessionStarter implements ConnectionListener {
        @Override
        public void onChannelActive() {
            handshake.handshake();
        }

        @Override
        public void onUserEvent(Object event) {
            if (event instanceof HandshakeResult && ((HandshakeResult) event).success) {
                // Only a successful handshake starts login. A failed HandshakeResult and any other
                // event are ignored here.
                loginTask.sendLogin();
            }
        }

        /**
         * The events SessionStarter does not use go to the no-op defaults.
         */
        @Override
        public void onConnectStart() {
            ConnectionListenerDefaults.onConnectStart(this);
        }

        @Override
        public void onConnectSuccess(ServerAddress address, long elapseMs) {
            ConnectionListenerDefaults.onConnectSuccess(this, address, elapseMs);
        }

        @Override
        public void onConnectCanceled(ServerAddress address, long elapseMs) {
            ConnectionListenerDefaults.onConnectCanceled(this, address, elapseMs);
        }

        @Override
        public void onConnectFailed(Throwable cause, long elapseMs) {
            ConnectionListenerDefaults.onConnectFailed(this, cause, elapseMs);
        }

        @Override
        public void onChannelInActive() {
            ConnectionListenerDefaults.onChannelInActive(this);
        }

        @Override
        public void onChannelRead(InkeProtocol packet) {
            ConnectionListenerDefaults.onChannelRead(this, packet);
        }

        @Override
        public void onExceptionCaught(Throwable cause) {
            ConnectionListenerDefaults.onExceptionCaught(this, cause);
        }

        @Override
        public void onShutdown() {
            ConnectionListenerDefaults.onShutdown(this);
        }
    }
}
