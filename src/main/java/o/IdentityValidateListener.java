package o;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：身份验证消息处理
 */
public class IdentityValidateListener implements ChannelListener {
    private final MessageClient client;

    public IdentityValidateListener(MessageClient client) {
        this.client = client;
    }

    @Override
    public void onChannelRead(ChannelMessage msg) {
        // A validation request gets a signed reply. A validation response is only logged, and
        // other message types are ignored.
        if (FragmentManagerState.VALIDATE_REQUEST.equals(msg.type)) {
            LogHelper.log("Validate", "服务端发起身份验证");
            sendValidate(msg);
        } else if (FragmentManagerState.VALIDATE_RESPONSE.equals(msg.type)) {
            LogHelper.log("Validate", "接收到服务器身份验证结果: " + msg);
        }
    }

    private void sendValidate(ChannelMessage srcMsg) {
        try {
            // Any failure while parsing the request or building the body is logged here, and no
            // reply is sent.
            JSONObject body = buildBody(parseCrypto(srcMsg));
            client.send(FragmentManagerState.VALIDATE_RESPONSE, body, new MessageClient.SendCallback() {
                @Override
                public void onSuccess() {
                    LogHelper.log("Validate", "身份验证回执消息发送成功");
                }

                @Override
                public void onFailure(int status, Throwable e) {
                    LogHelper.log("Validate", "身份验证回执消息发送失败:" + status, e);
                }
            });
        } catch (Exception e) {
            LogHelper.log("Validate", "responseValidate", e);
        }
    }

    private RunCodeInfo parseCrypto(ChannelMessage msg) {
        AtomicReference<RunCodeInfo> cryptoAtomic = new AtomicReference<>(null);
        MessageUtils.parseBody(msg.body, data -> {
            // compareAndSet keeps only the first parsed value if the callback runs more than once.
            cryptoAtomic.compareAndSet(null, RunCodeInfo.parse(data));
        });
        RunCodeInfo crypto = cryptoAtomic.get();
        MessageUtils.checkState(crypto != null, "解析crypto失败");
        return crypto;
    }

    private JSONObject buildBody(RunCodeInfo cryto) throws JSONException {
        JSONObject body = new JSONObject();
        // The reply carries the current user's uid and a signature computed from the parsed
        // request data.
        body.put("uid", client.getUser().uid);
        body.put("sign", SignHelper.sign(cryto));
        return body;
    }

    @Override
    public void onChannelActive() {
        // This and the lifecycle callbacks below delegate to ChannelListenerDefaults with this
        // listener.
        ChannelListenerDefaults.onChannelActive(this);
    }

    @Override
    public void onChannelInActive() {
        ChannelListenerDefaults.onChannelInActive(this);
    }

    @Override
    public void onConnectCanceled(ConnectConfig config, long errCode) {
        ChannelListenerDefaults.onConnectCanceled(this, config, errCode);
    }

    @Override
    public void onConnectFailed(Throwable cause, long errCode) {
        ChannelListenerDefaults.onConnectFailed(this, cause, errCode);
    }

    @Override
    public void onConnectStart() {
        ChannelListenerDefaults.onConnectStart(this);
    }

    @Override
    public void onConnectSuccess(ConnectConfig config, long elapsedTime) {
        ChannelListenerDefaults.onConnectSuccess(this, config, elapsedTime);
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        ChannelListenerDefaults.onExceptionCaught(this, cause);
    }

    @Override
    public void onShutdown() {
        ChannelListenerDefaults.onShutdown(this);
    }

    @Override
    public void onUserEvent(Object userEvent) {
        ChannelListenerDefaults.onUserEvent(this, userEvent);
    }

}
