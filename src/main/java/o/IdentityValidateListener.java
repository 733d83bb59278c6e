/*
 * Answers the server's identity-validation request on a connection. When the request command
 * arrives, the message text is parsed into a RunCodeInfo, and a body holding the configured uid
 * and SignHelper's signature of that value is built. The body is then sent back through the
 * ConnectionManager as the response command. Response-command messages from the server are only
 * logged. Every lifecycle callback other than onChannelRead is forwarded unchanged to
 * ConnectionListenerDefaults.
 */
package o;

import com.wellara.conn.core.Commands;
import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ConnectionListenerDefaults;
import com.wellara.conn.core.ServerAddress;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import common.CommonUtils;

/**
 * 描述：身份验证消息处理
 */
public class IdentityValidateListener implements ConnectionListener {
    /**
     * Shared connection, used both to read the uid from its config and to send the signed reply.
     */
    private final ConnectionManager client;

    public IdentityValidateListener(ConnectionManager client) {
        this.client = client;
    }

    @Override
    public void onChannelRead(InkeProtocol msg) {
        // Any other command matches neither branch and is ignored by this listener.
        if (Commands.VALIDATE_REQUEST.equals(msg.cmd)) {
            ConnLog.log("Validate", "服务端发起身份验证");
            sendValidate(msg);
        } else if (Commands.VALIDATE_RESPONSE.equals(msg.cmd)) {
            ConnLog.log("Validate", "接收到服务器身份验证结果: " + msg);
        }
    }

    private void sendValidate(InkeProtocol srcMsg) {
        // Parsing, body building and sending share one try block, so an exception from any of them
        // is logged here and never reaches the caller of onChannelRead.
        try {
            JSONObject body = buildBody(parseCrypto(srcMsg));
            // The send outcome is reported only through this callback's log lines, and nothing is
            // retried.
            client.sendWithBody(Commands.VALIDATE_RESPONSE, body, new ConnectionManager.SendCallback() {
                @Override
                public void onSuccess() {
                    ConnLog.log("Validate", "身份验证回执消息发送成功");
                }

                @Override
                public void onFailure(int status, Throwable e) {
                    ConnLog.log("Validate", "身份验证回执消息发送失败:" + status, e);
                }
            });
        } catch (Exception e) {
            ConnLog.log("Validate", "responseValidate", e);
        }
    }

    private RunCodeInfo parseCrypto(InkeProtocol msg) {
        // The holder lets the lambda, which cannot assign a local variable, hand its result out.
        // compareAndSet(null, ...) keeps the first non-null parse if the callback runs more than
        // once.
        AtomicReference<RunCodeInfo> cryptoAtomic = new AtomicReference<>(null);
        CommonUtils.parseJson(msg.text, data -> {
            cryptoAtomic.compareAndSet(null, RunCodeInfo.parse(data));
        });
        RunCodeInfo crypto = cryptoAtomic.get();
        // When no parse result was captured, checkState gets false with the failure message before
        // the value is returned.
        CommonUtils.checkState(crypto != null, "解析crypto失败");
        return crypto;
    }

    private JSONObject buildBody(RunCodeInfo cryto) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("uid", client.getConfig().uid);
        body.put("sign", SignHelper.sign(cryto));
        return body;
    }

    @Override
    public void onChannelActive() {
        // This and the lifecycle callbacks below delegate to ConnectionListenerDefaults with this
        // listener.
        ConnectionListenerDefaults.onChannelActive(this);
    }

    @Override
    public void onChannelInActive() {
        ConnectionListenerDefaults.onChannelInActive(this);
    }

    @Override
    public void onConnectCanceled(ServerAddress config, long errCode) {
        ConnectionListenerDefaults.onConnectCanceled(this, config, errCode);
    }

    @Override
    public void onConnectFailed(Throwable cause, long errCode) {
        ConnectionListenerDefaults.onConnectFailed(this, cause, errCode);
    }

    @Override
    public void onConnectStart() {
        ConnectionListenerDefaults.onConnectStart(this);
    }

    @Override
    public void onConnectSuccess(ServerAddress config, long elapsedTime) {
        ConnectionListenerDefaults.onConnectSuccess(this, config, elapsedTime);
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        ConnectionListenerDefaults.onExceptionCaught(this, cause);
    }

    @Override
    public void onShutdown() {
        ConnectionListenerDefaults.onShutdown(this);
    }

    @Override
    public void onUserEvent(Object userEvent) {
        ConnectionListenerDefaults.onUserEvent(this, userEvent);
    }

}
