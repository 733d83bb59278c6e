/*
 * Runs the handshake that sets up packet encryption on a connection, and runs it again when the
 * server asks. handshake() builds a request whose encrypted body carries a fresh random token,
 * sends it through the ConnectionManager and arms a timeout that fires a TimeoutEvent. A reply
 * with the handshake command cancels that timeout, then either RC4-decodes the body with the token
 * into the packet cipher or retries, and in both cases fires a HandshakeResult. Replies with
 * RSA-expired, server-reboot or RC4-expired result codes lead to a throttled re-handshake.
 */
package o;

import android.text.TextUtils;

import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectionDefaults;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ConnectionListenerDefaults;
import com.wellara.conn.core.EncryptKey;
import com.wellara.conn.core.PacketCipher;
import com.wellara.conn.core.ResCode;
import com.wellara.conn.core.ServerAddress;
import com.wellara.conn.core.crypto.RsaKey;
import com.wellara.conn.core.uint.UInt16;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import common.CommonUtils;

public class HandshakeManager implements ConnectionListener {

    /**
     * Throttles every reHandshake retry; reset when a handshake reply arrives and on shutdown.
     */
    private final BackoffThrottle backoff = new BackoffThrottle(400, 1.5f, 2000);
    /**
     * Holds the pending handshake timeout, delayed by the configured handshake timeout in
     * milliseconds; cancelled on any handshake reply, on an RSA key update and on shutdown.
     */
    private final ScheduledRunner scheduler = new ScheduledRunner(ConnectionDefaults.getScheduler(), ConnectionDefaults.getHandshakeTimeout(), TimeUnit.MILLISECONDS);
    private final ConnectionManager handler;
    /**
     * Null until the first successful handshake; until then encrypt and decrypt return their input
     * unchanged.
     */
    private volatile PacketCipher cipher;
    /**
     * Reset by each handshake() call; the gap to the reply becomes HandshakeResult.cost.
     */
    private volatile long startTime = CommonUtils.elapsedRealtime();
    // RC4 key of the last handshake request, used to decode its responses
    private volatile String token = "";
    /**
     * Command code of handshake requests; replies are recognised by this code alone.
     */
    private final UInt16 handshakeCmd;

    public HandshakeManager(ConnectionManager handler, UInt16 handshakeCmd) {
        this.handler = handler;
        this.handshakeCmd = handshakeCmd;
    }

    @Override
    public void onChannelActive() {
        ConnectionListenerDefaults.onChannelActive(this);
    }

    @Override
    public void onChannelRead(InkeProtocol response) {
        // The command is checked before the result code, so a handshake reply is never treated as
        // an RSA, reboot or RC4 notice even if it carries one of those codes; any other result
        // code is ignored here.
        if (response.cmd.equals(handshakeCmd)) {
            onHandshakeResponse(response);
        } else if (response.rescode.equals(ResCode.RSA_KEY_EXPIRED)) {
            updateRsaKey(response);
        } else if (response.rescode.equals(ResCode.SERVER_REBOOT)) {
            reHandshake("server reboot");
        } else if (response.rescode.equals(ResCode.RC4_EXPIRED)) {
            reHandshake("rc4 expired");
        }
    }

    private void onHandshakeResponse(InkeProtocol response) {
        ConnLog.info("Handshake", "handshake response: " + response);
        // Any reply, success or not, ends the wait: the backoff restarts and the timeout is
        // cancelled before a possible retry is scheduled.
        backoff.reset();
        scheduler.cancel();
        boolean success = ResCode.SUCCESS.equals(response.rescode);
        if (success) {
            applyHandshakeKey(response);
        } else {
            ConnLog.warn("Handshake", "handshake failed, retry: " + response.rescode);
            reHandshake("handshake failed");
        }
        // Measured from the latest handshake() call, so after retries the cost covers only the
        // last attempt.
        long cost = CommonUtils.elapsedRealtime() - startTime;
        handler.fireUserEvent(new HandshakeResult(success, response.rescode, cost));
    }

    private void applyHandshakeKey(InkeProtocol response) {
        // The body is RC4-decoded with the latest request's token, then parsed as JSON into the
        // key for the packet cipher.
        EncryptKey encryptKey = EncryptKey.fromJson(CommonUtils.fromBytes(Rc4.transform(response.body, token)));
        cipher = new PacketCipher(encryptKey.key);
    }

    private void updateRsaKey(InkeProtocol response) {
        // The new RSA key arrives RC4-encoded with the current token; once stored in the key
        // provider, the next HandshakeEncoder takes its public id and encryption from it.
        String json = CommonUtils.fromBytes(Rc4.transform(response.body, token));
        ConnLog.warn("Handshake", "rsa key \u8fc7\u671f, new key: " + json);
        RsaKey rsakey = RsaKey.fromJson(json);
        ConnectionDefaults.getKeyProvider().setKey(rsakey);
        // the server answered: the handshake's timeout must not close the channel while it is retried
        scheduler.cancel();
        reHandshake("rsa key expired");
    }

    private void reHandshake(String reason) {
        ConnLog.info("Handshake", "reHandshake for reason: " + reason);
        // Runs handshake on the shared scheduler through the backoff throttle rather than
        // directly.
        backoff.throttledRun(ConnectionDefaults.getScheduler(), this::handshake);
    }

    /**
     * Each call replaces the token and restarts the cost clock, so only the latest request's token
     * is kept for decoding. Send failures are only logged; the timeout below still fires unless a
     * reply cancels it.
     */
    public void handshake() {
        startTime = CommonUtils.elapsedRealtime();
        ConnLog.info("Handshake", "handshake");
        InkeProtocol handshakeRequest = buildHandshakeRequest();
        handler.send(handshakeRequest, new ConnectionManager.SendCallback() {
            @Override
            public void onFailure(int req, Throwable cause) {
                ConnLog.error("Handshake", "send handshake request fail, code:" + req, cause);
            }

            @Override
            public void onSuccess() {
                ConnLog.info("Handshake", "send handshake request success");
            }
        });

        // Fires a TimeoutEvent carrying the timeout delay; ConnectionWatchdog reconnects on a
        // TimeoutEvent.
        scheduler.schedule(() -> {
            TimeoutEvent event = new TimeoutEvent(0, scheduler.getDelayMillis());
            handler.fireUserEvent(event);
        });
    }

    @Override
    public void onShutdown() {
        scheduler.cancel();
        backoff.reset();
    }

    private InkeProtocol buildHandshakeRequest() {
        InkeProtocol req = handler.createRequest(handshakeCmd);
        appendReAck(req);
        HandshakeEncoder encoder = new HandshakeEncoder(System.currentTimeMillis());
        // Saved before the request is sent so the reply, however quick, is decoded with this
        // token.
        token = encoder.token;
        ByteBuf buffer = Unpooled.buffer();
        // The encoded bytes are copied into a plain array and the buffer is released in finally;
        // bodyLength then matches the body exactly.
        try {
            encoder.encode(buffer);
            int len = buffer.readableBytes();
            byte[] bytes = new byte[len];
            buffer.readBytes(bytes);
            req.body = bytes;
            req.bodyLength = UInt16.of(len);
        } finally {
            buffer.clear();
            ReferenceCountUtil.release(buffer);
        }
        return req;
    }

    /**
     * Adds "re-ack" as the string "true" to the JSON header, keeping fields already there; if the
     * header is not valid JSON, the error is logged and the request goes out unchanged.
     */
    private void appendReAck(InkeProtocol req) {
        try {
            String extra = req.headerInJson;
            JSONObject obj;
            if (TextUtils.isEmpty(extra)) {
                obj = new JSONObject();
            } else {
                obj = new JSONObject(extra);
            }
            obj.put("re-ack", "true");
            req.headerInJson = obj.toString();
        } catch (Exception e) {
            ConnLog.error("Handshake", "添加re-ack发生异常", e);
        }
    }

    /**
     * Reading the volatile field once means the null check and the call use the same cipher even
     * if a handshake replaces it meanwhile.
     */
    public byte[] decrypt(byte[] bytes) {
        PacketCipher encryptKey = cipher;
        return encryptKey != null ? encryptKey.decrypt(bytes) : bytes;
    }

    /**
     * Same rule as decrypt: bytes pass through unchanged until a cipher exists.
     */
    public byte[] encrypt(byte[] bytes) {
        PacketCipher encryptKey = cipher;
        return encryptKey != null ? encryptKey.encrypt(bytes) : bytes;
    }

    @Override
    public void onChannelInActive() {
        ConnectionListenerDefaults.onChannelInActive(this);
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
    public void onConnectStart() {
        ConnectionListenerDefaults.onConnectStart(this);
    }

    @Override
    public void onConnectSuccess(ServerAddress connType, long time) {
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
