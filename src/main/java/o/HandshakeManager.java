package o;

import android.text.TextUtils;

import com.wellara.conn.core.crypto.RsaKey;
import com.wellara.conn.core.uint.UInt16;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HandshakeManager implements ConnectionListener {

    private final BackoffThrottle backoff = new BackoffThrottle(400, 1.5f, 2000);
    private final ScheduledRunner scheduler = new ScheduledRunner(ConnConfig.getScheduler(), ConnConfig.getHandshakeTimeout(), TimeUnit.MILLISECONDS);
    private final ConnectionHandler handler;
    private volatile PacketCipher cipher;
    private volatile long startTime = ConnUtils.now();
    // RC4 key of the last handshake request, used to decode its responses
    private volatile String token = "";
    private final UInt16 handshakeCmd;

    public HandshakeManager(ConnectionHandler handler, UInt16 handshakeCmd) {
        this.handler = handler;
        this.handshakeCmd = handshakeCmd;
    }

    @Override
    public void onChannelActive() {
        ConnectionListenerDefaults.onChannelActive(this);
    }

    @Override
    public void onChannelRead(Packet response) {
        if (response.cmd.equals(handshakeCmd)) {
            onHandshakeResponse(response);
        } else if (response.resCode.equals(ResCode.RSA_KEY_EXPIRED)) {
            updateRsaKey(response);
        } else if (response.resCode.equals(ResCode.SERVER_REBOOT)) {
            reHandshake("server reboot");
        } else if (response.resCode.equals(ResCode.RC4_EXPIRED)) {
            reHandshake("rc4 expired");
        }
    }

    private void onHandshakeResponse(Packet response) {
        ConnLog.info("Handshake", "handshake response: " + response);
        backoff.reset();
        scheduler.cancel();
        boolean success = ConnUtils.isSuccess(response);
        if (success) {
            applyHandshakeKey(response);
        } else {
            ConnLog.warn("Handshake", "handshake failed, retry: " + response.resCode);
            reHandshake("handshake failed");
        }
        long cost = ConnUtils.now() - startTime;
        handler.fireUserEvent(new HandshakeResult(success, response.resCode, cost));
    }

    private void applyHandshakeKey(Packet response) {
        EncryptKey encryptKey = EncryptKey.fromJson(ConnUtils.bytesToString(Rc4.transform(response.body, token)));
        cipher = new PacketCipher(encryptKey.key);
    }

    private void updateRsaKey(Packet response) {
        String json = ConnUtils.bytesToString(Rc4.transform(response.body, token));
        ConnLog.warn("Handshake", "rsa key \u8fc7\u671f, new key: " + json);
        RsaKey rsakey = RsaKey.fromJson(json);
        ConnConfig.getKeyProvider().setKey(rsakey);
        reHandshake("rsa key expired");
    }

    private void reHandshake(String reason) {
        ConnLog.info("Handshake", "reHandshake for reason: " + reason);
        backoff.schedule(ConnConfig.getScheduler(), this::handshake);
    }

    public void handshake() {
        startTime = ConnUtils.now();
        ConnLog.info("Handshake", "handshake");
        Packet handshakeRequest = buildHandshakeRequest();
        handler.send(handshakeRequest, new ConnectionHandler.SendCallback() {
            @Override
            public void onFailure(int req, Throwable cause) {
                ConnLog.error("Handshake", "send handshake request fail, code:" + req, cause);
            }

            @Override
            public void onSuccess() {
                ConnLog.info("Handshake", "send handshake request success");
            }
        });

        scheduler.schedule(() -> {
            TimeoutEvent event = new TimeoutEvent(0, scheduler.getTaskId());
            handler.fireUserEvent(event);
        });
    }

    @Override
    public void onShutdown() {
        scheduler.cancel();
        backoff.reset();
    }

    private Packet buildHandshakeRequest() {
        Packet req = handler.newRequest(handshakeCmd);
        appendReAck(req);
        HandshakeEncoder encoder = new HandshakeEncoder(handler.getSignInfo());
        token = encoder.token;
        ByteBuf buffer = Unpooled.buffer();
        try {
            encoder.encode(buffer);
            int len = buffer.readableBytes();
            byte[] bytes = new byte[len];
            buffer.readBytes(bytes);
            req.body = bytes;
            req.bodyLength = UInt16.ApiLotteryBean(len);
        } finally {
            buffer.clear();
            ReferenceCountUtil.release(buffer);
        }
        return req;
    }

    private void appendReAck(Packet req) {
        try {
            String extra = req.extra;
            JSONObject obj;
            if (TextUtils.isEmpty(extra)) {
                obj = new JSONObject();
            } else {
                obj = new JSONObject(extra);
            }
            obj.put("re-ack", "true");
            req.extra = obj.toString();
        } catch (Exception e) {
            ConnLog.error("Handshake", "添加re-ack发生异常", e);
        }
    }

    public byte[] decrypt(byte[] bytes) {
        PacketCipher encryptKey = cipher;
        return encryptKey != null ? encryptKey.decrypt(bytes) : bytes;
    }

    public byte[] encrypt(byte[] bytes) {
        PacketCipher encryptKey = cipher;
        return encryptKey != null ? encryptKey.encrypt(bytes) : bytes;
    }

    @Override
    public void onChannelInActive() {
        ConnectionListenerDefaults.onChannelInActive(this);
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
    public void onConnectStart() {
        ConnectionListenerDefaults.onConnectStart(this);
    }

    @Override
    public void onConnectSuccess(ConnType connType, long time) {
        ConnectionListenerDefaults.onConnectSuccess(this, connType, time);
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        ConnectionListenerDefaults.onExceptionCaught(this, cause);
    }

    @Override
    public void onUserEvent(Object evt) {
        ConnectionListenerDefaults.onUserEvent(this, evt);
    }
}
